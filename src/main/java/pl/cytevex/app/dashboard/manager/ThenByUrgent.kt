/*
 * Breaks ties so URGENT or CRITICAL tasks come first. b is passed before a because false sorts
 * before true.
 */
package pl.cytevex.app.dashboard.manager

import pl.cytevex.app.network.ApiTask

internal class ThenByUrgent<T>(private val previous: Comparator<T>) : Comparator<T> {
	override fun compare(a: T, b: T): Int {
		val result = previous.compare(a, b)
		return if (result != 0) result else compareValues(
			(b as ApiTask).priority in setOf("URGENT", "CRITICAL"),
			(a as ApiTask).priority in setOf("URGENT", "CRITICAL")
		)
	}
}
