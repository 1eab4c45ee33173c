/*
 * Breaks ties left by the wrapped comparator by comparing both tasks' priorityOrder values, with
 * the smaller value first.
 */
package pl.cytevex.app.dashboard.manager

import pl.cytevex.app.network.ApiTask

internal class ThenByPriority<T>(private val previous: Comparator<T>) : Comparator<T> {
	override fun compare(a: T, b: T): Int {
		val result = previous.compare(a, b)
		return if (result != 0) result else compareValues(
			priorityOrder((a as ApiTask).priority),
			priorityOrder((b as ApiTask).priority)
		)
	}
}
