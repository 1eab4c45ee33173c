/*
 * Takes no wrapped comparator, so it can start a chain; IN_PROGRESS tasks map to 0 and every other
 * status to 1, and equal keys return 0.
 */
package pl.cytevex.app.network

import pl.cytevex.app.data.repositories.WorkerTaskRuntime

/** Comparator for sorting tasks: started ones first. */
private class InProgressFirstComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int =
        compareValues(
            if ((first as WorkerTaskRuntime).status == "IN_PROGRESS") 0 else 1,
            if ((second as WorkerTaskRuntime).status == "IN_PROGRESS") 0 else 1
        )
}
