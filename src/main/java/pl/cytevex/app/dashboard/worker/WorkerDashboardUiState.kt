/*
 * Holds one snapshot of the worker dashboard's state: who the employee is, the chosen project,
 * task and scope, the current work session and its phase, time totals, earnings and bonuses,
 * ranking, progress and status flags. All fields are read-only vals, and each one has a default,
 * so calling the constructor with no arguments gives the starting state. In that state loading and
 * online are true, phase is IDLE, counters are zero, Money amounts are Money(0), and lists and
 * maps are empty. Because this is a data class, a new state is made with copy, which keeps every
 * field that is not named.
 */
package pl.cytevex.app.dashboard.worker

import pl.cytevex.app.data.ProjectWorkScope
import pl.cytevex.app.data.repositories.WorkerTaskRuntime
import pl.cytevex.app.worktime.WorkProjectOption

/**
 * Many values come paired with a Boolean flag such as earningsAvailable, rankingAvailable or
 * timeAvailable, and these flags default to false. A zero from the defaults therefore looks the
 * same as a real zero, and only the flag shows whether the value has been filled in. The nullable
 * ids and the continuation fields default to null.
 */
data class WorkerDashboardUiState(
    val employeeId: String = "",
    val employeeDisplayName: String = "",
    val employeeFirstName: String = "",
    val employeeLastInitial: String = "",
    val avatarBytes: ByteArray? = null,
    val jobTitle: String = "",
    val currentTaskTitle: String = "",
    val projectName: String = "",
    val projectId: String? = null,
    val selectedProjectId: String? = null,
    val availableProjects: List<WorkProjectOption> = emptyList(),
    val projectsAvailable: Boolean = false,
    val taskId: String? = null,
    val selectedTaskId: String? = null,
    val selectedScopeId: String? = null,
    val workSelectionMade: Boolean = false,
    val projectScopes: Map<String, List<ProjectWorkScope>> = emptyMap(),
    val scopesAvailable: Boolean = false,
    val sessionId: String? = null,
    val lastFinishedSessionId: String? = null,
    val phase: WorkPhase = WorkPhase.IDLE,
    val elapsedSeconds: Long = 0,
    val workdaySeconds: Long = 0,
    val todayWorkedSeconds: Long = 0,
    val monthlyWorkedSeconds: Long = 0,
    val plannedMinutes: Int? = null,
    val startedAt: String? = null,
    val dailyEfficiency: Int = 0,
    val workerEfficiency: Int = 0,
    val liveBonus: Money = Money(0),
    val todayBonus: Money = Money(0),
    val monthlyTaskBonus: Money = Money(0),
    val taskBonusToday: Money = Money(0),
    val hourlyRate: Money = Money(0),
    val monthlyEarnings: Money = Money(0),
    val dailyEarnings: Money = Money(0),
    val hourlyRateAvailable: Boolean = false,
    val rankingPosition: Int = 0,
    val rankingTotal: Int = 0,
    val completedTasks: Int = 0,
    val totalTasks: Int = 0,
    val projectProgress: Int = 0,
    val assignedTasks: List<WorkerTaskRuntime> = emptyList(),
    val unreadNotifications: Int = 0,
    val online: Boolean = true,
    val loading: Boolean = true,
    val refreshing: Boolean = false,
    val dataAvailable: Boolean = false,
    val tasksAvailable: Boolean = false,
    val todayTasksAvailable: Boolean = false,
    val earningsAvailable: Boolean = false,
    val timeAvailable: Boolean = false,
    val bonusAvailable: Boolean = false,
    val rankingAvailable: Boolean = false,
    val projectProgressAvailable: Boolean = false,
    val dailyEfficiencyAvailable: Boolean = false,
    val dailyEfficiencyHistory: List<Float> = emptyList(),
    val workerEfficiencyAvailable: Boolean = false,
    val message: String? = null,
    val continuationThresholdMinutes: Int? = null,
    val continuationRemainingSeconds: Long? = null,
)
