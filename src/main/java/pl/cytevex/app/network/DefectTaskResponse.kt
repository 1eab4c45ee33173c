/*
 * One defect task read from JSON, with status and priority as plain strings, worked time in
 * seconds, and a nullable assignee and due date.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
/**
 * Defines the DefectTaskResponse dataclass.
 */
data class DefectTaskResponse(
    val id: String,
    val name: String,
    val status: String,
    val priority: String,
    val responsibleEmployeeId: String?,
    val dueDate: String?,
    val repairAttempt: Int,
    val workedSeconds: Long
)
