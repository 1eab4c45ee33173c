/*
 * Chains onto an existing comparator and decides only its ties, ranking tasks whose priority is
 * exactly CRITICAL ahead of the rest.
 */
package pl.cytevex.app.dashboard.worker

import pl.cytevex.app.data.repositories.WorkerTaskRuntime

/**
 * Breaks ties by putting CRITICAL tasks first.
 */
class ThenByCriticalComparator<T>(
    private val comparator: Comparator<T>,
) : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        val previous = comparator.compare(first, second)
        if (previous != 0) return previous
        val firstTask = first as WorkerTaskRuntime
        val secondTask = second as WorkerTaskRuntime
        // Booleans sort false before true, so the arguments are swapped: a CRITICAL second task
        // against a non-CRITICAL first gives a positive result.
        return compareValues(secondTask.priority == "CRITICAL", firstTask.priority == "CRITICAL")
    }
}
