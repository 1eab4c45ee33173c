/*
 * Moshi-mapped summary of one project: its progress, status, crew size, open issues and overdue
 * tasks.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ManagerProjectSummary(
    val id: String,
    val code: String,
    val name: String,
    val progress: Int,
    val status: String,
    val crewCount: Int,
    val openIssues: Int,
    val overdueTasks: Int,
)
