/*
 * Carries a defect report as the server returns it, including its status, minutes worked and
 * optional approval time.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * As above, Moshi generates no adapter for this class.
 */
@JsonClass(generateAdapter = false)
data class DefectReportResponse(
    val id: String,
    val taskId: String?,
    val status: String,
    val outcome: String?,
    val workDescription: String,
    val diagnosis: String?,
    val workedMinutes: Int,
    val createdAt: String,
    val approvedAt: String?,
)
