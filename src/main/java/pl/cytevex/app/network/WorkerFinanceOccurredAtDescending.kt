/*
 * Orders worker finance entries newest first by parsing their occurredAt text as ISO instants.
 */
package pl.cytevex.app.network

import java.time.Instant

import pl.cytevex.app.data.repositories.WorkerFinanceEntry

internal class WorkerFinanceOccurredAtDescending(
    private val repository: NetworkPidgeyRepository
) : Comparator<WorkerFinanceEntry> {
    override fun compare(left: WorkerFinanceEntry, right: WorkerFinanceEntry): Int {
        // Entries whose timestamp fails to parse fall back to Instant.MIN, so they sort after
        // every entry with a valid timestamp.
        val leftInstant = runCatching { Instant.parse(left.occurredAt) }.getOrDefault(Instant.MIN)
        val rightInstant = runCatching { Instant.parse(right.occurredAt) }.getOrDefault(Instant.MIN)
        // Passing right before left inverts the natural order, which makes the sort descending.
        return compareValues(rightInstant, leftInstant)
    }
}
