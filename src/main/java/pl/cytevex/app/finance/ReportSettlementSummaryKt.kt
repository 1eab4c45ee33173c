@file:JvmName("ReportSettlementSummaryKt")

package pl.cytevex.app.finance

import java.time.Instant
import java.time.YearMonth
import java.time.ZoneId
import pl.cytevex.app.data.repositories.WorkerFinanceEntry
import pl.cytevex.app.data.repositories.WorkerFinanceRuntime

/**
 * Null when occurredAt is not an ISO instant, so such entries match no month. The zone picks the
 * month: late on a month's last UTC day is already next month east of UTC.
 */
fun financeEntryMonth(
    entry: WorkerFinanceEntry,
    zone: ZoneId = ZoneId.systemDefault(),
): String? = runCatching { YearMonth.from(Instant.parse(entry.occurredAt).atZone(zone)).toString() }.getOrNull()

/**
 * CORRECTED is pending only while neither approved nor settled; other statuses count in neither
 * total.
 */
fun reportIsPending(entry: WorkerFinanceEntry): Boolean =
    entry.status in setOf("PROVISIONAL", "PENDING_APPROVAL") ||
        (entry.status == "CORRECTED" && entry.approvedAt == null && entry.settledAt == null)

fun reportIsApproved(entry: WorkerFinanceEntry): Boolean =
    entry.status in setOf("APPROVED", "SETTLED", "PAID") ||
        (entry.status == "CORRECTED" && (entry.approvedAt != null || entry.settledAt != null))

/**
 * Sums approved and pending report items of the runtime's month, one summary per currency,
 * counting each entry id once.
 */
fun reportSettlementSummary(
    data: WorkerFinanceRuntime,
    zone: ZoneId = ZoneId.systemDefault(),
): List<ReportSettlementSummary> {
    val uniqueHistory = data.history.distinctBy { it.id }
    val monthEntries = uniqueHistory.filter { financeEntryMonth(it, zone) == data.month }
    // The runtime currency is always listed first, even with zero totals. With runtime currency
    // PLN, 500 PLN approved, 200 PLN pending and 300 EUR approved give PLN 500/200, then EUR
    // 300/0.
    val currencies = (listOf(data.currency) + monthEntries.map { it.currency }).distinct()
    return currencies.map { itemCurrency ->
        val entries = monthEntries.filter { it.currency == itemCurrency }
        ReportSettlementSummary(
            currency = itemCurrency,
            approvedMinor = entries.filter { reportIsApproved(it) }.sumOf { it.amountMinor },
            pendingMinor = entries.filter { reportIsPending(it) }.sumOf { it.amountMinor },
        )
    }
}
