/*
 * Decides only the ties left by the wrapped comparator, comparing titles in natural String order,
 * which is case-sensitive.
 */
package pl.cytevex.app.dashboard.worker

import pl.cytevex.app.data.repositories.WorkerTaskRuntime

/**
 * Breaks remaining ties by task title.
 */
class ThenByTitleComparator<T>(
    private val comparator: Comparator<T>,
) : Comparator<T> {
    override fun compare(left: T, right: T): Int {
        val previous = comparator.compare(left, right)
        if (previous != 0) return previous
        val leftTask = left as WorkerTaskRuntime
        val rightTask = right as WorkerTaskRuntime
        // compareValues treats null as smaller, so any null title would sort before all others.
        return compareValues(leftTask.title, rightTask.title)
    }
}
