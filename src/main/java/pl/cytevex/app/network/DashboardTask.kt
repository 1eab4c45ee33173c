/*
 * Holds one task from JSON, with optional project, timing, pay and defect details.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * Only the first five fields lack defaults; pay defaults to 0.0 in PLN unless a payload sets it.
 */
@JsonClass(generateAdapter = false)
data class DashboardTask(
    val id: String,
    val name: String,
    val status: String,
    val priority: String,
    val dueDate: String?,
    val projectId: String? = null,
    val projectName: String? = null,
    val projectLocation: String? = null,
    val progress: Int = 0,
    val plannedMinutes: Int? = null,
    val workedSeconds: Long = 0L,
    val workerValuePln: Double = 0.0,
    val currency: String = "PLN",
    val taskKind: String = "STANDARD",
    val defectId: String? = null,
    val repairAttempt: Int = 0
)
