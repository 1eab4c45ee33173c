/*
 * Request payload for submitting a work report; Moshi generates no adapter for it, so
 * serialization uses whatever adapter the Moshi instance supplies.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass
import pl.cytevex.app.tasks.ReportQuantityEntry

/**
 * Minutes default to 0, and quantity, unit, segments and quantity entries default to null, so
 * callers may omit them.
 */
@JsonClass(generateAdapter = false)
data class ReportBody(
    val projectId: String,
    val taskId: String?,
    val workSessionId: String?,
    val crewId: String?,
    val reportType: String,
    val dateFrom: String,
    val dateTo: String,
    val workedMinutes: Int = 0,
    val completedQuantity: Double? = null,
    val unit: String? = null,
    val workDescription: String,
    val workScopeId: String?,
    val workScope: String?,
    val taskCompletionStatus: String?,
    val completionPercent: Int?,
    val problems: String?,
    val workplaceClean: Boolean,
    val reportComplete: Boolean,
    val photosConfirmed: Boolean,
    val workSegments: List<ReportWorkSegmentDto>? = null,
    val quantityEntries: List<ReportQuantityEntry>? = null,
)
