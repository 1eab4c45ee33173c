/*
 * Puts overdue tasks first and is the primary key of the task ordering built in TasksSection.
 */
package pl.cytevex.app.dashboard.manager

import java.time.LocalDate
import pl.cytevex.app.network.ApiTask

// Overdue tasks (due date before today) come first.
internal class OverdueFirstComparator<T>(private val today: LocalDate) : Comparator<T> {
	/**
	 * Overdue means the due date string sorts below today's ISO yyyy-MM-dd text. b is passed first
	 * so that true sorts ahead. A null date counts as not overdue.
	 */
	override fun compare(a: T, b: T): Int =
		compareValues(
			(b as ApiTask).dueDate?.let { it < today.toString() } == true,
			(a as ApiTask).dueDate?.let { it < today.toString() } == true
		)
}
