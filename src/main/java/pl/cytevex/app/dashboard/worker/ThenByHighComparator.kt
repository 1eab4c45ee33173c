/*
 * Chains onto an existing comparator and decides only its ties, ranking tasks whose priority is
 * exactly HIGH ahead of the rest.
 */
package pl.cytevex.app.dashboard.worker

import pl.cytevex.app.data.repositories.WorkerTaskRuntime

/**
 * Breaks ties by putting HIGH tasks first.
 */
class ThenByHighComparator<T>(
    private val comparator: Comparator<T>,
) : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        val previous = comparator.compare(first, second)
        if (previous != 0) return previous
        val firstTask = first as WorkerTaskRuntime
        val secondTask = second as WorkerTaskRuntime
        // The swapped arguments make true sort first; the match is case-sensitive, so a lowercase
        // high is not ranked up.
        return compareValues(secondTask.priority == "HIGH", firstTask.priority == "HIGH")
    }
}
