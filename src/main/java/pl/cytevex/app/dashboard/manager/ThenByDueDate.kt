/*
 * Breaks ties of the wrapped comparator by due date string. A missing date becomes "9999", so it
 * sorts after yyyy-MM-dd dates.
 */
package pl.cytevex.app.dashboard.manager

import pl.cytevex.app.network.ApiTask

internal class ThenByDueDate<T>(private val previous: Comparator<T>) : Comparator<T> {
	override fun compare(a: T, b: T): Int {
		val result = previous.compare(a, b)
		return if (result != 0) result else compareValues(
			(a as ApiTask).dueDate ?: "9999",
			(b as ApiTask).dueDate ?: "9999"
		)
	}
}
