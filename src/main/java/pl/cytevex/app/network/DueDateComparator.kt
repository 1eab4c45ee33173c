/*
 * Tie-breaker that consults the wrapped comparator first and, only on a 0 result, compares due
 * dates as plain strings, ascending, with a missing date replaced by a late sentinel.
 */
package pl.cytevex.app.network

import pl.cytevex.app.data.repositories.WorkerTaskRuntime

/** Tasks without a due date sort last. */
private class DueDateComparator<T>(private val previous: Comparator<T>) : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        val result = previous.compare(first, second)
        if (result != 0) return result

        return compareValues(
            (first as WorkerTaskRuntime).dueDate ?: "9999-12-31",
            (second as WorkerTaskRuntime).dueDate ?: "9999-12-31"
        )
    }
}
