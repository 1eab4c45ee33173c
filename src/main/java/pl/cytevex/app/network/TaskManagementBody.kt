/*
 * Holds one task's fields as an immutable value for Moshi to convert to and from JSON. Fields
 * without defaults must be supplied by every caller. The reward settings default to PLN, required
 * approval and a fixed policy tag. The trailing optional fields default to null, so callers that
 * create a task and callers that edit one can leave out what they do not set.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass
import pl.cytevex.app.tasks.TaskQuantityPlan

/**
 * Because generateAdapter is false, Moshi's code generator builds no adapter for this class, so
 * converting it depends on the adapters or factories registered with the Moshi instance that
 * handles it.
 */
@JsonClass(generateAdapter = false)
data class TaskManagementBody(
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
    val rewardCurrency: String = "PLN",
    val rewardRequiresApproval: Boolean = true,
    val rewardPolicyVersion: String = "TASK_REWARD_V1",
    val crewId: String?,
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
    val clientTaskId: String? = null,
    val quantityItems: List<TaskQuantityPlan>? = null,
    val expectedVersion: Long? = null
)
