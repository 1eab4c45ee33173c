/*
 * Shared helpers for the network layer: a Moshi adapter for API error bodies, a wrapper that turns
 * a suspend call into a Result, and mappers that copy API models into app models and a draft into
 * a request body. It also holds a rule that picks the task of the current worker session. Most
 * mappers are plain field-by-field copies. Only toManagedTask can fail, when a financial field is
 * null. ProjectsRequest uses readResult so that whatever its fetch throws comes back as a Result
 * failure.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.CancellationException
import pl.cytevex.app.data.repositories.ManagedTask
import pl.cytevex.app.data.repositories.TaskCompletionRuntime
import pl.cytevex.app.data.repositories.TaskDraft
import pl.cytevex.app.tasks.TaskQuantityItem
import pl.cytevex.app.tasks.TaskQuantityPlan

/**
 * The adapter is built once and reused. addLast puts the reflective Kotlin factory after Moshi's
 * built-in adapters, so standard types such as String and List keep their built-in handling and
 * only ApiErrorResponse falls through to reflection.
 */
internal val apiErrorAdapter: JsonAdapter<ApiErrorResponse> = Moshi.Builder()
    .addLast(KotlinJsonAdapterFactory())
    .build()
    .adapter(ApiErrorResponse::class.java)

// Wraps failures in a Result, but lets coroutine cancellation propagate.
internal suspend fun <T> readResult(block: suspend () -> T): Result<T> =
    try {
        // Any Exception thrown by block, including one from a nested suspend call, becomes
        // Result.failure. Error subclasses are not caught and propagate.
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

/**
 * netValuePln and guaranteePercent are forced non-null here. If either is null, requireNotNull
 * throws IllegalArgumentException with the given message. The whole conversion then fails instead
 * of producing a task without that value. Inside readResult, this surfaces as a failed Result.
 */
internal fun ApiTask.toManagedTask(): ManagedTask =
    ManagedTask(
        id = id,
        projectId = projectId,
        name = name,
        description = description,
        instruction = instruction,
        location = location,
        importantInformation = importantInformation,
        priority = priority,
        status = status,
        plannedStartDate = plannedStartDate,
        dueDate = dueDate,
        plannedMinutes = plannedMinutes,
        netValuePln = requireNotNull(netValuePln) {
            "Wartość finansowa zadania jest niedostępna dla edytora."
        },
        guaranteePercent = requireNotNull(guaranteePercent) {
            "Zabezpieczenie zadania jest niedostępne dla edytora."
        },
        rewardAmount = rewardAmount,
        rewardCurrency = rewardCurrency,
        crewId = crewId,
        responsibleEmployeeId = responsibleEmployeeId,
        assigneeIds = assigneeIds,
        completionCriteria = completionCriteria,
        progressPercent = progressPercent,
        version = version,
        stageId = stageId,
        parentTaskId = parentTaskId,
        wbsCode = wbsCode,
        sortOrder = sortOrder,
        plannedQuantity = plannedQuantity,
        unit = unit,
        actualStartDate = actualStartDate,
        actualEndDate = actualEndDate,
        delayReason = delayReason,
        blockerReason = blockerReason,
        criticalOverride = criticalOverride,
        rewardRequiresApproval = rewardRequiresApproval,
        rewardPolicyVersion = rewardPolicyVersion,
        quantityItems = quantityItems,
        quantityProgressPercent = quantityProgressPercent,
    )

/**
 * The draft is copied into the request body field by field, including expectedVersion. No value is
 * checked, converted or defaulted here.
 */
internal fun TaskDraft.toBody(): TaskManagementBody =
    TaskManagementBody(
        projectId = projectId,
        name = name,
        description = description,
        instruction = instruction,
        location = location,
        importantInformation = importantInformation,
        priority = priority,
        status = status,
        plannedStartDate = plannedStartDate,
        dueDate = dueDate,
        plannedMinutes = plannedMinutes,
        netValuePln = netValuePln,
        guaranteePercent = guaranteePercent,
        rewardAmount = rewardAmount,
        rewardRequiresApproval = rewardRequiresApproval,
        rewardPolicyVersion = rewardPolicyVersion,
        crewId = crewId,
        responsibleEmployeeId = responsibleEmployeeId,
        assigneeIds = assigneeIds,
        completionCriteria = completionCriteria,
        progressPercent = progressPercent,
        stageId = stageId,
        parentTaskId = parentTaskId,
        wbsCode = wbsCode,
        sortOrder = sortOrder,
        plannedQuantity = plannedQuantity,
        unit = unit,
        actualStartDate = actualStartDate,
        actualEndDate = actualEndDate,
        delayReason = delayReason,
        blockerReason = blockerReason,
        criticalOverride = criticalOverride,
        quantityItems = quantityItems,
        expectedVersion = expectedVersion,
    )

/**
 * The response is copied unchanged. Minor-unit amounts such as rewardAmountMinor and
 * monthEarningsMinor are not converted or checked.
 */
internal fun TaskCompletionResponse.toRuntime(): TaskCompletionRuntime =
    TaskCompletionRuntime(
        completionId = completionId,
        taskId = taskId,
        taskName = taskName,
        projectId = projectId,
        projectCode = projectCode,
        projectName = projectName,
        rewardAmountMinor = rewardAmountMinor,
        currency = currency,
        rewardStatus = rewardStatus,
        rewardLabel = rewardLabel,
        taskWorkedSeconds = taskWorkedSeconds,
        taskEfficiencyPercent = taskEfficiencyPercent,
        dailyEfficiencyPercent = dailyEfficiencyPercent,
        targetEfficiencyPercent = targetEfficiencyPercent,
        teamAveragePercent = teamAveragePercent,
        differenceToTeamPercent = differenceToTeamPercent,
        projectProgressPercent = projectProgressPercent,
        projectProgressDelta = projectProgressDelta,
        monthEarningsMinor = monthEarningsMinor,
        nextTaskId = nextTaskId,
        nextTaskName = nextTaskName,
        updatedAt = updatedAt,
        final = final,
    )

/**
 * Picks the task id of the active session, falling back to the dashboard session and then the preview.
 */
internal fun workerSessionTaskId(
    activeSessionId: String?,
    activeTaskId: String?,
    dashboardSessionId: String?,
    dashboardSessionTaskId: String?,
    previewTaskId: String?,
): String? = when {
    // The choice depends on which session id is non-null, not on the task id. With activeSessionId
    // "s1" and activeTaskId null, the result is null even if previewTaskId is set.
    activeSessionId != null -> activeTaskId
    // Reached only when there is no active session id. A non-null dashboardSessionId likewise
    // returns its task id as is, null included.
    dashboardSessionId != null -> dashboardSessionTaskId
    else -> previewTaskId
}
