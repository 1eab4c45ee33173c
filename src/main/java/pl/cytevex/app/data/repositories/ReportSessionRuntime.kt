/*
 * Holds one work session's timing, status, report flags and pay data as an immutable value; it
 * implements Serializable so it can be written with Java serialization.
 */
package pl.cytevex.app.data.repositories

import java.io.Serializable

/**
 * Only the trailing fields have defaults, null or PLN, so callers may leave them out.
 */
data class ReportSessionRuntime(
    val id: String,
    val startedAt: String,
    val endedAt: String?,
    val workedSeconds: Long,
    val status: String,
    val reportRequired: Boolean,
    val reportResolvedAt: String?,
    val projectId: String? = null,
    val taskId: String? = null,
    val grossWageMinor: Long? = null,
    val currency: String = "PLN",
    // Read by the report review; the work-session API sends neither.
    val mileageTotalKm: Double? = null,
    val startAddressCity: String? = null,
) : Serializable
