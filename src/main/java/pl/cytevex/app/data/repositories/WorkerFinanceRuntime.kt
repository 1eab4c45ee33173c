/*
 * Pairs a worker's finance totals with a list of history entries.
 */
package pl.cytevex.app.data.repositories

/**
 * The first three totals are nullable and must be passed, but approvedTaskRewardsMinor defaults to
 * zero.
 */
data class WorkerFinanceRuntime(
    val availableMinor: Long?,
    val pendingMinor: Long?,
    val adjustmentsMinor: Long?,
    val currency: String,
    val updatedAt: String,
    val history: List<WorkerFinanceEntry>,
    val approvedTaskRewardsMinor: Long? = 0L,
    val month: String = "",
    val earningsUnavailableReason: String? = null,
)
