/*
 * Chains onto an existing comparator and decides only its ties, comparing due-date strings in
 * plain ascending text order.
 */
package pl.cytevex.app.dashboard.worker

import pl.cytevex.app.data.repositories.WorkerTaskRuntime

/**
 * Breaks ties by due date; tasks without a due date sort last.
 */
class ThenByDueDateComparator<T>(
    private val comparator: Comparator<T>,
) : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        val previous = comparator.compare(first, second)
        if (previous != 0) return previous
        val firstTask = first as WorkerTaskRuntime
        val secondTask = second as WorkerTaskRuntime
        // A missing due date becomes a far-future string, so it sorts after real dates written in
        // the same year-month-day form.
        return compareValues(
            firstTask.dueDate ?: "9999-12-31",
            secondTask.dueDate ?: "9999-12-31",
        )
    }
}
