/*
 * Holds one immutable snapshot of a worker's state in a single value: identity, current project,
 * task and session, time and earnings totals, ranking, assigned tasks, continuation thresholds and
 * availability flags.
 */
package pl.cytevex.app.data.repositories

/**
 * Only the first thirteen properties are required and the rest have defaults. Kotlin evaluates
 * defaults in order, so continuationWorkedSeconds falls back to the passed elapsedSeconds and
 * hourlyRateAvailable to the passed earningsAvailable. For example, passing only earningsAvailable
 * = false also gives hourlyRateAvailable = false.
 */
data class WorkerRuntime(
    val employeeId: String,
    val employeeName: String,
    val jobTitle: String,
    val projectId: String?,
    val projectName: String,
    val projectProgress: Int,
    val taskId: String?,
    val taskName: String,
    val sessionId: String?,
    val sessionStatus: String?,
    val elapsedSeconds: Long,
    val completedTasks: Int,
    val totalTasks: Int,
    val todayWorkedSeconds: Long = 0L,
    val plannedMinutes: Int? = null,
    val startedAt: String? = null,
    val taskValueMinor: Long = 0L,
    val dailyEfficiency: Int = 0,
    val monthlyWorkedSeconds: Long = 0L,
    val avatarBytes: ByteArray? = null,
    val unreadNotifications: Int = 0,
    val todayEarnedMinor: Long = 0L,
    val monthlyEarnedMinor: Long = 0L,
    val hourlyRateMinor: Long = 0L,
    val rankingPosition: Int = 0,
    val rankingTotal: Int = 0,
    val assignedTasks: List<WorkerTaskRuntime> = emptyList(),
    val continuationThresholdMinutes: Int? = null,
    val continuationRemainingSeconds: Long? = null,
    val confirmedContinuationThresholdMinutes: List<Int> = emptyList(),
    val dataAvailable: Boolean = true,
    val tasksAvailable: Boolean = true,
    val earningsAvailable: Boolean = true,
    val timeAvailable: Boolean = true,
    val todayTasksAvailable: Boolean = true,
    val sessionAvailable: Boolean = true,
    val projectProgressById: Map<String, Int> = emptyMap(),
    val continuationWorkedSeconds: Long = elapsedSeconds,
    val hourlyRateAvailable: Boolean = earningsAvailable
)
