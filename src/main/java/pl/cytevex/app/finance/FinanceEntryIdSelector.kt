/*
 * Maps a finance entry to its id, returned as an untyped value.
 */
package pl.cytevex.app.finance

import pl.cytevex.app.data.repositories.WorkerFinanceEntry

internal object FinanceEntryIdSelector : (WorkerFinanceEntry) -> Any {
    override fun invoke(entry: WorkerFinanceEntry): Any = entry.id
}
