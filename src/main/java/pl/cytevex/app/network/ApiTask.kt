/*
 * Holds one task record with its project link, scheduling, quantity, reward and assignment data as
 * an immutable data class for JSON mapping with Moshi. Dates, priority, status and task kind are
 * kept as plain strings and are not parsed or checked here.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass
import pl.cytevex.app.tasks.TaskQuantityItem

/**
 * Setting generateAdapter to false means Moshi codegen generates no adapter for this class.
 * Non-null properties without defaults, such as id, name, priority, status, completedQuantity and
 * version, must always be supplied. The rest fall back to their defaults when left out, for
 * example rewardCurrency "PLN", taskKind "STANDARD" and progressPercent 0.
 */
@JsonClass(generateAdapter = false)
data class ApiTask(
    val id: String,
    val projectId: String,
    val name: String,
    val description: String?,
    val instruction: String?,
    val priority: String,
    val status: String,
    val dueDate: String?,
    val plannedMinutes: Int?,
    val completedQuantity: Double,
    val plannedQuantity: Double?,
    val netValuePln: Double? = null,
    val unit: String?,
    val crewId: String?,
    val responsibleEmployeeId: String?,
    val version: Long,
    val rewardAmount: Double = 0.0,
    val rewardCurrency: String = "PLN",
    val rewardRequiresApproval: Boolean = true,
    val rewardPolicyVersion: String = "TASK_REWARD_V1",
    val location: String? = null,
    val importantInformation: String? = null,
    val guaranteePercent: Double? = null,
    val plannedStartDate: String? = null,
    val progressPercent: Int = 0,
    val assigneeIds: Set<String> = emptySet(),
    val completionCriteria: String? = null,
    val stageId: String? = null,
    val parentTaskId: String? = null,
    val wbsCode: String? = null,
    val sortOrder: Int? = null,
    val actualStartDate: String? = null,
    val actualEndDate: String? = null,
    val delayReason: String? = null,
    val blockerReason: String? = null,
    val criticalOverride: Boolean? = null,
    val taskKind: String = "STANDARD",
    val defectId: String? = null,
    val repairAttempt: Int = 0,
    val financialVisible: Boolean = true,
    val assigneeNames: Map<String, String> = emptyMap(),
    val quantityItems: List<TaskQuantityItem> = emptyList(),
    val quantityProgressPercent: Int? = null,
)
