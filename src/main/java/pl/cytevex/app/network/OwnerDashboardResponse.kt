/*
 * Holds the owner dashboard payload: counts of users, projects, teams and reports, worked hours as
 * a Double, a nested finance summary and alert strings.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class OwnerDashboardResponse(
    val activeUsers: Int,
    val pendingActivations: Int,
    val activeProjects: Int,
    val workingTeams: Int,
    val pendingReports: Int,
    val rejectedReports: Int,
    val workedHours: Double,
    val finance: FinanceSummaryResponse,
    val alerts: List<String>,
)
