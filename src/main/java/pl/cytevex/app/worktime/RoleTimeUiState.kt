/*
 * Holds an immutable snapshot of the work-time screen for one employee, covering the chosen
 * project and task, the session, time totals, wage and cost figures and flags for loading, busy
 * and errors. The defaults describe a screen that is still loading and has no session.
 */
package pl.cytevex.app.worktime

data class RoleTimeUiState(
    val employeeName: String = "",
    val role: String = "",
    val jobTitle: String = "",
    val projectId: String? = null,
    val projectName: String? = null,
    val selectedProjectId: String? = null,
    val availableProjects: List<WorkProjectOption> = emptyList(),
    val projectsAvailable: Boolean = false,
    val taskId: String? = null,
    val taskName: String? = null,
    val sessionId: String? = null,
    val status: String? = null,
    val elapsedSeconds: Long = 0,
    val todayWorkedSeconds: Long = 0,
    val monthlyWorkedSeconds: Long? = null,
    val monthlyIncludesActiveSession: Boolean = true,
    val hourlyRate: Double = 0.0,
    val todayGrossWage: Double = 0.0,
    val employerCostMultiplier: Double = 1.0,
    val todayEmployerCost: Double = 0.0,
    val currency: String = "PLN",
    val rateConfigured: Boolean = false,
    val organizationActiveUsers: Int = 0,
    val loading: Boolean = true,
    val remote: Boolean = false,
    val busy: Boolean = false,
    val error: String? = null,
    val continuationThresholdMinutes: Int? = null,
    val continuationRemainingSeconds: Long? = null
) {
    /**
     * Recomputed on each read: takes the first option whose id equals selectedProjectId, and gives
     * null when none matches.
     */
    val selectedProjectName: String? get() = availableProjects.firstOrNull { it.id == selectedProjectId }?.name
}
