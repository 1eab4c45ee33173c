package pl.cytevex.app.dashboard.foreman

import kotlin.math.roundToLong
import pl.cytevex.app.data.repositories.ForemanMember
import pl.cytevex.app.data.repositories.ForemanRuntime
import pl.cytevex.app.data.repositories.ManagedTask

/**
 * Fields not reset here keep their previous values. A blank message falls back to the default
 * text.
 */
fun dashboardErrorState(previous: ForemanDashboardUiState, error: Throwable): ForemanDashboardUiState =
    previous.copy(
        isLoading = false,
        hasLoaded = false,
        error = error.message?.takeIf { it.isNotBlank() } ?: "Nie udało się pobrać dashboardu brygadzisty",
        onlineMembersCount = null
    )

/**
 * Negative counts clamp to 0. Hours are truncated, so 7199 seconds give 1. A task with no known
 * project name shows its projectId.
 */
fun mapForemanDashboard(
    runtime: ForemanRuntime,
    managedTasks: List<ManagedTask>,
    projectNames: Map<String, String> = emptyMap()
): ForemanDashboardUiState = ForemanDashboardUiState(
    isLoading = false,
    hasLoaded = true,
    error = null,
    foremanName = runtime.foremanName,
    foremanJobTitle = runtime.jobTitle.ifBlank { "Brygadzista" },
    crewName = runtime.crewName,
    crewMembersCount = runtime.memberCount.coerceAtLeast(0),
    activeMembersCount = runtime.members.mapNotNull { it.toActiveCrewMember() }.size,
    onlineMembersCount = runtime.onlineMembersCount,
    hasActiveProject = if (runtime.projectName.isNotBlank()) 1 else 0,
    efficiencyPercent = runtime.efficiency.coerceAtLeast(0),
    projectProgressPercent = runtime.projectProgress.coerceIn(0, 100),
    totalWorkedHours = (runtime.workedSeconds.coerceAtLeast(0L) / 3600L).toInt(),
    pendingReportsCount = runtime.pendingReports.coerceAtLeast(0),
    activeCrewMembers = runtime.members.mapNotNull { it.toActiveCrewMember() },
    crewTasks = managedTasks.map { task -> task.toCrewTask(projectNames[task.projectId]) }
)

// Only members that are active or paused and have a start time are shown.
private fun ForemanMember.toActiveCrewMember(): CrewMemberUi? {
    val normalized = status.trim().uppercase()
    // Status is compared after trimming and upper-casing. English and Polish values both match,
    // and any other status drops the member.
    val label = when (normalized) {
        "ACTIVE", "AKTYWNY" -> "Aktywny"
        "PAUSED", "PAUZA" -> "Pauza"
        else -> return null
    }
    val startedAtValue = startedAt?.takeIf { it.isNotBlank() } ?: return null
    // Initials come from the first letters of the first two words, so "jan  kowalski nowak" gives
    // "JK". An empty name gives "".
    return CrewMemberUi(
        name.trim()
            .split(Regex("\\s+"))
            .mapNotNull { part -> part.firstOrNull()?.uppercase() }
            .take(2)
            .joinToString(""),
        name,
        "Pracownik",
        null,
        null,
        label,
        startedAtValue
    )
}

/**
 * Non-finite rewards count as 0. Cents are rounded, not truncated: 0.126 becomes 12.6, which
 * rounds to 13.
 */
private fun ManagedTask.toCrewTask(projectName: String?): CrewTaskUi = CrewTaskUi(
    id = id,
    projectId = projectId,
    title = name,
    projectName = projectName?.takeIf { it.isNotBlank() } ?: projectId,
    priority = priority,
    status = status,
    dueDate = dueDate,
    rewardCents = ((rewardAmount.takeUnless { it.isNaN() || it.isInfinite() } ?: 0.0) * 100).roundToLong(),
    rewardCurrency = rewardCurrency,
    progressPercent = progressPercent.coerceIn(0, 100),
    quantityItems = quantityItems,
    quantityProgressPercent = quantityProgressPercent
)
