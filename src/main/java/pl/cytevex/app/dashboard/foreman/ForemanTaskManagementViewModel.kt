/*
 * Drives a foreman's task screen: it loads the crew's task context and task list from the
 * repository, opens a form to create or edit a task, checks the form, and saves or deletes through
 * the repository. All screen state is one immutable ForemanTaskManagementState in a
 * MutableStateFlow, and each action replaces it with a modified copy. Saving needs a loaded
 * context and an open form, and deleting needs a candidate set by requestDelete first. The
 * top-level helpers check the form, map it into a TaskDraft that keeps the stored task's fields
 * the form lacks, and format numbers and error messages.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.cytevex.app.data.repositories.ManagedTask
import pl.cytevex.app.data.repositories.PidgeyRepository
import pl.cytevex.app.data.repositories.TaskDraft
import pl.cytevex.app.data.repositories.TaskManagementContext
import pl.cytevex.app.tasks.TaskQuantityInput
import pl.cytevex.app.tasks.quantityLabel
import pl.cytevex.app.tasks.toQuantityPlanUpdate
import pl.cytevex.app.tasks.validateTaskQuantityInputs

class ForemanTaskManagementViewModel @Inject constructor(
    private val repository: PidgeyRepository
) : ViewModel() {
    /**
     * Single source of truth for the screen; writers always copy the current value, so fields they
     * don't name are kept.
     */
    private val _state = MutableStateFlow(ForemanTaskManagementState())
    val state: StateFlow<ForemanTaskManagementState> = _state.asStateFlow()

    init {
        refresh()
    }

    /**
     * Both repository calls run one after the other in one runCatching, so a failure in either
     * sets only the error and keeps the previously loaded context and tasks.
     */
    fun refresh(): Job = viewModelScope.launch {
        _state.value = _state.value.copy(loading = true, error = null)
        runCatching { repository.taskManagementContext() to repository.managedTasks() }
            .onSuccess { (context, tasks) ->
                _state.value = _state.value.copy(loading = false, context = context, tasks = tasks)
            }
            .onFailure { error ->
                _state.value = _state.value.copy(loading = false, error = error.userMessage())
            }
    }

    /**
     * Does nothing until refresh has loaded a context; with no projects the form starts with a
     * blank projectId, which validationError then rejects.
     */
    fun addTask() {
        val context = _state.value.context ?: return
        _state.value = _state.value.copy(
            form = ForemanTaskForm(projectId = context.projects.firstOrNull()?.id.orEmpty()),
            error = null,
            notice = null
        )
    }

    /**
     * Arguments are positional, so their order must match the ForemanTaskForm constructor; numbers
     * are turned back into editable text, e.g. netValuePln 1200.0 shows as "1200".
     */
    fun editTask(task: ManagedTask) {
        _state.value = _state.value.copy(
            error = null,
            notice = null,
            form = ForemanTaskForm(
                task.id,
                task.projectId,
                task.name,
                task.description.orEmpty(),
                task.instruction.orEmpty(),
                task.location.orEmpty(),
                task.importantInformation.orEmpty(),
                task.priority,
                task.status,
                task.plannedStartDate.orEmpty(),
                task.dueDate.orEmpty(),
                task.plannedMinutes?.toString().orEmpty(),
                displayNumber(task.netValuePln),
                displayNumber(task.guaranteePercent),
                displayNumber(task.rewardAmount),
                // Fall back to the first assignee when no responsible employee is set
                task.responsibleEmployeeId ?: task.assigneeIds.firstOrNull().orEmpty(),
                task.completionCriteria.orEmpty(),
                task.progressPercent,
                task.quantityItems.map { item ->
                    TaskQuantityInput(item.id, item.name, item.unit, quantityLabel(item.plannedQuantity))
                },
                task.version
            )
        )
    }

    /**
     * Ignored when no form is open; any edit clears the previous validation or save error.
     */
    fun updateForm(transform: (ForemanTaskForm) -> ForemanTaskForm) {
        val form = _state.value.form ?: return
        _state.value = _state.value.copy(form = transform(form), error = null)
    }

    /**
     * Keeps the form open while a save is in flight, so the result still has a form to close or an
     * error to show.
     */
    fun closeForm() {
        if (!_state.value.saving) _state.value = _state.value.copy(form = null, error = null)
    }

    fun requestDelete(task: ManagedTask) {
        _state.value = _state.value.copy(deleteCandidate = task, error = null, notice = null)
    }

    /**
     * Refused while a delete is running, so the dialog stays until confirmDelete finishes.
     */
    fun cancelDelete() {
        if (_state.value.deletingId == null) _state.value = _state.value.copy(deleteCandidate = null)
    }

    fun clearNotice() {
        _state.value = _state.value.copy(notice = null)
    }

    /**
     * Validation runs synchronously before any coroutine starts, so an invalid form never sets
     * saving or reaches the repository.
     */
    fun save() {
        val form = _state.value.form ?: return
        val context = _state.value.context ?: return
        val validation = form.validationError(context)
        if (validation != null) {
            _state.value = _state.value.copy(error = validation)
            return
        }
        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, error = null)
            val current = _state.value
            // Looks up the stored task by id, so fields absent from the form are carried into the
            // draft; a new task has a null id and finds nothing.
            val draft = form.toDraft(context, current.tasks.firstOrNull { it.id == form.id })
            runCatching {
                // A null id means a create, and any id means an update of that task.
                if (form.id == null) repository.createTask(draft) else repository.updateTask(form.id, draft)
            }
                .onSuccess { saved ->
                    val tasks = (_state.value.tasks.filterNot { it.id == saved.id } + saved).sortedWith(
                        compareBy<ManagedTask> { it.status == "COMPLETED" }.thenBy { it.dueDate }
                    )
                    // The saved task replaces any copy with the same id; the list is resorted with
                    // completed tasks last, then by dueDate, with tasks lacking a due date first
                    // in each group because compareBy orders null before any value.
                    _state.value = _state.value.copy(
                        saving = false,
                        form = null,
                        tasks = tasks,
                        notice = if (form.id == null) "Zadanie zostało utworzone i przypisane." else "Zmiany zadania zostały zapisane."
                    )
                }
                .onFailure { error -> _state.value = _state.value.copy(saving = false, error = error.userMessage()) }
        }
    }

    fun confirmDelete() {
        val task = _state.value.deleteCandidate ?: return
        viewModelScope.launch {
            // deletingId marks the task being removed and blocks cancelDelete until this coroutine
            // finishes.
            _state.value = _state.value.copy(deletingId = task.id, error = null)
            runCatching { repository.deleteTask(task.id) }
                .onSuccess {
                    // On failure only deletingId is cleared, so deleteCandidate stays set and the
                    // delete can be confirmed again.
                    _state.value = _state.value.copy(
                        deletingId = null,
                        tasks = _state.value.tasks.filterNot { it.id == task.id },
                        deleteCandidate = null,
                        notice = "Zadanie zostało usunięte."
                    )
                }
                .onFailure { error -> _state.value = _state.value.copy(deletingId = null, error = error.userMessage()) }
        }
    }
}

/**
 * Checks run in order and only the first failing rule's message is returned; null means the form
 * is valid.
 */
internal fun ForemanTaskForm.validationError(context: TaskManagementContext): String? = when {
    name.isBlank() -> "Podaj nazwę zadania."
    projectId.isBlank() || context.projects.none { it.id == projectId } -> "Wybierz projekt dostępny dla brygady."
    employeeId.isBlank() || context.employees.none { it.id == employeeId } -> "Wybierz pracownika z własnej brygady."
    plannedStartDate.isNotBlank() && runCatching { LocalDate.parse(plannedStartDate) }.isFailure -> "Data rozpoczęcia musi mieć format RRRR-MM-DD."
    dueDate.isNotBlank() && runCatching { LocalDate.parse(dueDate) }.isFailure -> "Termin musi mieć format RRRR-MM-DD."
    // Both parses are safe here because the format checks above already returned for any
    // unparsable date; e.g. start 2024-05-10 with due 2024-05-09 fails.
    plannedStartDate.isNotBlank() && dueDate.isNotBlank() &&
        LocalDate.parse(dueDate).isBefore(LocalDate.parse(plannedStartDate)) ->
        "Termin nie może poprzedzać daty rozpoczęcia."
    // A blank value passes; "-5" and "1.5" both fail, the second because toIntOrNull rejects it.
    plannedMinutes.toIntOrNull().let { it != null && it < 0 } || plannedMinutes.isNotBlank() && plannedMinutes.toIntOrNull() == null ->
        "Planowany czas musi być nieujemną liczbą minut."
    netValuePln.decimalOrNull()?.let { it < 0 } == true || netValuePln.isNotBlank() && netValuePln.decimalOrNull() == null ->
        "Wartość zadania musi być liczbą nieujemną."
    // Unlike the other numeric fields, a blank or unparsable value also fails here: decimalOrNull
    // gives null, and null != false is true.
    guaranteePercent.decimalOrNull()?.let { it !in 0.0..100.0 } != false -> "Zabezpieczenie musi mieścić się w zakresie 0–100%."
    rewardAmount.decimalOrNull()?.let { it < 0 } == true || rewardAmount.isNotBlank() && rewardAmount.decimalOrNull() == null ->
        "Środki dla pracownika muszą być liczbą nieujemną."
    else -> validateTaskQuantityInputs(quantityItems)
}

/**
 * Blank optional text becomes null; unparsable or blank amounts become 0.0.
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
    responsibleEmployeeId = employeeId,
    assigneeIds = setOf(employeeId),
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
    quantityItems = quantityItems.takeIf { it.isNotEmpty() || !existing?.quantityItems.isNullOrEmpty() }
        ?.let { items -> items.toQuantityPlanUpdate(existing?.quantityItems) },
    expectedVersion = expectedVersion
)

/**
 * Whole values drop the fraction, e.g. 15.0 gives "15" while 15.5 gives "15.5".
 */
internal fun displayNumber(value: Double): String =
    if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()

/**
 * Accepts a decimal comma, e.g. "12,5" parses as 12.5.
 */
private fun String.decimalOrNull(): Double? = replace(',', '.').toDoubleOrNull()

/**
 * Falls back to a generic connection message when the exception has no message or only whitespace.
 */
internal fun Throwable.userMessage(): String =
    message?.takeIf { it.isNotBlank() } ?: "Nie udało się połączyć z platformą. Spróbuj ponownie."
