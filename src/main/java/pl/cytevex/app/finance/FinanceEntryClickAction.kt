/*
 * Binds one entry to its callback, giving a no-argument click handler that passes that entry on.
 */
package pl.cytevex.app.finance

import pl.cytevex.app.data.repositories.WorkerFinanceEntry

internal class FinanceEntryClickAction(
    private val onEntry: (WorkerFinanceEntry) -> Unit,
    private val entry: WorkerFinanceEntry
) : () -> Unit {
    override fun invoke() {
        onEntry(entry)
    }
}
