/*
 * Holds one task's data as an immutable value, with priority, status and dates kept as plain
 * strings and money as doubles. A task links to other records only through id strings: project,
 * crew, responsible employee, assignees, and optionally stage and parent task. Being a data class,
 * it compares by every field and changes through copy().
 */
package pl.cytevex.app.data.repositories

import pl.cytevex.app.tasks.TaskQuantityItem

/**
 * Only the first 22 parameters, up to version, are required; the rest default to null, true, the
 * reward policy string or an empty list. Equality covers all fields, including version.
 * assigneeIds is a Set, so a repeated assignee id is kept once.
 */
data class ManagedTask(
    val id: String,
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
    val rewardCurrency: String,
    val crewId: String?,
    val responsibleEmployeeId: String?,
    val assigneeIds: Set<String>,
    val completionCriteria: String?,
    val progressPercent: Int,
    val version: Long,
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
    val quantityItems: List<TaskQuantityItem> = emptyList(),
    val quantityProgressPercent: Int? = null
)
