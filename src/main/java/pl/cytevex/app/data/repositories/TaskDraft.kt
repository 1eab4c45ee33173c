/*
 * Holds one task's values as an immutable data class, so instances compare by value and change
 * only through copy. projectId, name, priority, status, crewId, assigneeIds, progressPercent and
 * the three money amounts cannot be null.
 */
package pl.cytevex.app.data.repositories

import pl.cytevex.app.tasks.TaskQuantityPlan

/**
 * Parameters from stageId onward have defaults, so callers may omit them. Omitting the reward pair
 * gives rewardRequiresApproval true and the TASK_REWARD_V1 policy, while all the others default to
 * null.
 */
data class TaskDraft(
    val projectId: String,
    val name: String,
    val description: String?,
    val instruction: String?,
    val location: String?,
    val importantInformation: String?,
    val priority: String,
    val status: String,
    val plannedStartDate: String?,
    val dueDate: String?,
    val plannedMinutes: Int?,
    val netValuePln: Double,
    val guaranteePercent: Double,
    val rewardAmount: Double,
    val crewId: String,
    val responsibleEmployeeId: String?,
    val assigneeIds: Set<String>,
    val completionCriteria: String?,
    val progressPercent: Int,
    val stageId: String? = null,
    val parentTaskId: String? = null,
    val wbsCode: String? = null,
    val sortOrder: Int? = null,
    val plannedQuantity: Double? = null,
    val unit: String? = null,
    val actualStartDate: String? = null,
    val actualEndDate: String? = null,
    val delayReason: String? = null,
    val blockerReason: String? = null,
    val criticalOverride: Boolean? = null,
    val rewardRequiresApproval: Boolean = true,
    val rewardPolicyVersion: String = "TASK_REWARD_V1",
    val quantityItems: List<TaskQuantityPlan>? = null,
    val expectedVersion: Long? = null
)
