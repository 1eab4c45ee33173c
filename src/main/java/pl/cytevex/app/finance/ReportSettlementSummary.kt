package pl.cytevex.app.finance

/** Approved and pending totals of report items in one currency, in minor units. */
data class ReportSettlementSummary(
    val currency: String,
    val approvedMinor: Long,
    val pendingMinor: Long,
)
