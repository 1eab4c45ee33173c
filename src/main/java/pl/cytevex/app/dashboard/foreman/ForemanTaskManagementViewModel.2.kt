package pl.cytevex.app.dashboard.foreman

import java.time.LocalDate
import pl.cytevex.app.data.repositories.ManagedTask
import pl.cytevex.app.data.repositories.TaskDraft
import pl.cytevex.app.data.repositories.TaskManagementContext
import pl.cytevex.app.tasks.toQuantityPlanUpdate
import pl.cytevex.app.tasks.validateTaskQuantityInputs

/**
 * Branches run in order and only the first failing rule is reported, so the date-order check below
 * can parse both dates without throwing.
 */
internal fun ForemanTaskForm.validationError(context: TaskManagementContext): String? = when {
    name.isBlank() -> "Podaj nazwę zadania."
    projectId.isBlank() || context.projects.none { it.id == projectId } -> "Wybierz projekt dostępny dla brygady."
    employeeId.isBlank() || context.employees.none { it.id == employeeId } -> "Wybierz pracownika z własnej brygady."
    plannedStartDate.isNotBlank() && runCatching { LocalDate.parse(plannedStartDate) }.isFailure -> "Data rozpoczęcia musi mieć format RRRR-MM-DD."
    dueDate.isNotBlank() && runCatching { LocalDate.parse(dueDate) }.isFailure -> "Termin musi mieć format RRRR-MM-DD."
    // Both dates already passed the format checks above, so these parses cannot fail here.
    plannedStartDate.isNotBlank() && dueDate.isNotBlank() &&
        LocalDate.parse(dueDate).isBefore(LocalDate.parse(plannedStartDate)) ->
        "Termin nie może poprzedzać daty rozpoczęcia."
    // A blank field is allowed and means no planned time. Non-numeric or negative input is
    // rejected.
    plannedMinutes.toIntOrNull().let { it != null && it < 0 } || plannedMinutes.isNotBlank() && plannedMinutes.toIntOrNull() == null ->
        "Planowany czas musi być nieujemną liczbą minut."
    // Comma decimals are accepted, e.g. "12,5" is 12.5.
    netValuePln.decimalOrNull()?.let { it < 0 } == true || netValuePln.isNotBlank() && netValuePln.decimalOrNull() == null ->
        "Wartość zadania musi być liczbą nieujemną."
    // Unlike the other numbers, a blank or unparseable value fails here because null is not false.
    guaranteePercent.decimalOrNull()?.let { it !in 0.0..100.0 } != false -> "Zabezpieczenie musi mieścić się w zakresie 0–100%."
    rewardAmount.decimalOrNull()?.let { it < 0 } == true || rewardAmount.isNotBlank() && rewardAmount.decimalOrNull() == null ->
        "Środki dla pracownika muszą być liczbą nieujemną."
    else -> validateTaskQuantityInputs(quantityItems)
}

/**
 * Expects a form that passed validationError. Fields the form does not edit are kept from the
 * existing task, or defaulted when it is new.
 */
internal fun ForemanTaskForm.toDraft(context: TaskManagementContext, existing: ManagedTask?): TaskDraft = TaskDraft(
    projectId = projectId,
    name = name.trim(),
    description = description.trim().ifBlank { null },
    instruction = instruction.trim().ifBlank { null },
    location = location.trim().ifBlank { null },
    importantInformation = importantInformation.trim().ifBlank { null },
    priority = priority,
    // A task saved from the form is at least assigned.
    status = status.takeIf { it != "NEW" } ?: "ASSIGNED",
    plannedStartDate = plannedStartDate.ifBlank { null },
    dueDate = dueDate.ifBlank { null },
    plannedMinutes = plannedMinutes.toIntOrNull(),
    netValuePln = netValuePln.decimalOrNull() ?: 0.0,
    guaranteePercent = guaranteePercent.decimalOrNull() ?: 0.0,
    rewardAmount = rewardAmount.decimalOrNull() ?: 0.0,
    crewId = context.crewId,
    primaryEmployeeId = employeeId,
    employeeIds = setOf(employeeId),
    completionCriteria = completionCriteria.trim().ifBlank { null },
    progressPercent = progressPercent,
    stageId = existing?.stageId,
    parentTaskId = existing?.parentTaskId,
    wbsCode = existing?.wbsCode,
    sortOrder = existing?.sortOrder,
    plannedQuantity = existing?.plannedQuantity,
    unit = existing?.unit,
    actualStartDate = existing?.actualStartDate,
    actualEndDate = existing?.actualEndDate,
    delayReason = existing?.delayReason,
    blockerReason = existing?.blockerReason,
    criticalOverride = existing?.criticalOverride,
    rewardRequiresApproval = existing?.rewardRequiresApproval ?: true,
    rewardPolicyVersion = existing?.rewardPolicyVersion ?: "TASK_REWARD_V1",
    quantityPlanUpdate = quantityItems.takeIf { it.isNotEmpty() || !existing?.quantityItems.isNullOrEmpty() }
        ?.let { items -> items.toQuantityPlanUpdate(existing?.quantityItems) },
    expectedVersion = expectedVersion
)

/**
 * 3.0 shows as "3", and 2.5 stays "2.5".
 */
internal fun Double.displayNumber(): String =
    if (this % 1.0 == 0.0) toLong().toString() else toString()

/**
 * Accepts a comma as the decimal separator, e.g. "0,5" gives 0.5.
 */
private fun String.decimalOrNull(): Double? = replace(',', '.').toDoubleOrNull()

/**
 * A null or blank message falls back to a generic connection message.
 */
internal fun Throwable.userMessage(): String =
    message?.takeIf { it.isNotBlank() } ?: "Nie udało się połączyć z platformą. Spróbuj ponownie."
