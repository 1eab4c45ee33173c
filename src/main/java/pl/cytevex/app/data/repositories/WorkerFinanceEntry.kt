/*
 * Holds one worker finance history item: a Long amount, its currency, a status and string
 * timestamps.
 */
package pl.cytevex.app.data.repositories

/**
 * Only the first six fields are required; every other field defaults to null.
 */
data class WorkerFinanceEntry(
    val id: String,
    val title: String,
    val amountMinor: Long,
    val currency: String,
    val status: String,
    val occurredAt: String,
    val reportId: String? = null,
    val projectId: String? = null,
    val taskId: String? = null,
    val correctionReason: String? = null,
    val correctedAt: String? = null,
    val approvedAt: String? = null,
    val settledAt: String? = null,
    val workedMinutes: Int? = null,
    val hourlyRate: Double? = null,
    val reportStatus: String? = null,
)
