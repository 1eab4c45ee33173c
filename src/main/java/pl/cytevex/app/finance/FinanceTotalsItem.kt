/*
 * Shows the entry count, then one bold total per currency, so amounts in different currencies are
 * never added together.
 */
package pl.cytevex.app.finance

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import pl.cytevex.app.data.repositories.WorkerFinanceEntry

internal class FinanceTotalsItem(private val entries: List<WorkerFinanceEntry>) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Text("Pozycje: ${entries.size}", color = Muted)
        // groupBy keeps currencies in first-seen order, and an empty list prints only the count
        // and the note. A total takes its group's status colour only when all entries in the group
        // share one colour; otherwise it is white.
        entries.groupBy { it.currency }.forEach { (currency, currencyEntries) ->
            Text(
                "Suma wyników: ${financeMoney(currencyEntries.sumOf { it.amountMinor }, currency)}",
                fontWeight = FontWeight.Bold,
                color = currencyEntries.map(::financeStatusColor).distinct().singleOrNull() ?: Color.White
            )
        }
        Text("Kwoty rozliczeń pracy. Nie są sumą premii miesięcznych.", color = Muted, fontSize = 12.sp)
    }
}
