/*
 * Tie-breaker that consults the wrapped comparator first and, only when it returns 0, puts tasks
 * with CRITICAL or HIGH priority ahead of all others.
 */
package pl.cytevex.app.network

import pl.cytevex.app.data.repositories.WorkerTaskRuntime

private class CriticalFirstComparator<T>(private val previous: Comparator<T>) : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        val result = previous.compare(first, second)
        if (result != 0) return result

        return compareValues(
            if ((first as WorkerTaskRuntime).priority in setOf("CRITICAL", "HIGH")) 0 else 1,
            if ((second as WorkerTaskRuntime).priority in setOf("CRITICAL", "HIGH")) 0 else 1
        )
    }
}
