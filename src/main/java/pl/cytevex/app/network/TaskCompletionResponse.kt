/*
 * Carries the data returned for a completed task as one Moshi-mapped value: reward amount and
 * status, worked seconds, efficiency and progress percentages, month earnings, and an optional
 * next task.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set to false, Moshi codegen builds no adapter for this class, so the Moshi
 * instance must supply one.
 */
@JsonClass(generateAdapter = false)
data class TaskCompletionResponse(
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
    val final: Boolean,
)
