/*
 * Holds one task completion's reward, time, efficiency, project-progress and next-task figures as
 * a single immutable value.
 */
package pl.cytevex.app.data.repositories

/**
 * As a data class, instances compare equal field by field; the team-comparison and next-task
 * fields may be null.
 */
data class TaskCompletionRuntime(
    val completionId: String,
    val taskId: String,
    val taskName: String,
    val projectId: String,
    val projectCode: String,
    val projectName: String,
    val rewardAmountMinor: Long,
    val currency: String,
    val rewardStatus: String,
    val rewardLabel: String,
    val taskWorkedSeconds: Long,
    val taskEfficiencyPercent: Int,
    val dailyEfficiencyPercent: Int,
    val targetEfficiencyPercent: Int,
    val teamAveragePercent: Int?,
    val differenceToTeamPercent: Int?,
    val projectProgressPercent: Int,
    val projectProgressDelta: Int,
    val monthEarningsMinor: Long,
    val nextTaskId: String?,
    val nextTaskName: String?,
    val updatedAt: String,
    val `final`: Boolean
)
