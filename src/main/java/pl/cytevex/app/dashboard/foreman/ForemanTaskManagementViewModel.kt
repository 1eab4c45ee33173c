package pl.cytevex.app.dashboard.foreman

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.cytevex.app.data.repositories.ManagedTask
import pl.cytevex.app.data.repositories.PidgeyRepository
import pl.cytevex.app.tasks.TaskQuantityInput
import pl.cytevex.app.tasks.quantityLabel

class ForemanTaskManagementViewModel @Inject constructor(
    private val repository: PidgeyRepository
) : ViewModel() {
    private val _state = MutableStateFlow(ForemanTaskManagementState())
    val state: StateFlow<ForemanTaskManagementState> = _state.asStateFlow()

    init {
        refresh()
    }

    fun refresh(): Job = viewModelScope.launch {
        _state.value = _state.value.copy(isLoading = true, errorMessage = null)
        // Both calls run in order, context first. If either fails, the previously loaded context
        // and tasks are kept.
        runCatching { repository.taskManagementContext() to repository.managedTasks() }
            .onSuccess { (context, tasks) ->
                _state.value = _state.value.copy(isLoading = false, context = context, tasks = tasks)
            }
            .onFailure { error ->
                _state.value = _state.value.copy(isLoading = false, errorMessage = error.userMessage())
            }
    }

    fun addTask() {
        // Does nothing until the context has loaded. With no projects, the new form starts with an
        // empty project id.
        val context = _state.value.context ?: return
        _state.value = _state.value.copy(
            form = ForemanTaskForm(projectId = context.projects.firstOrNull()?.id.orEmpty()),
            errorMessage = null,
            successMessage = null
        )
    }

    fun editTask(task: ManagedTask) {
        _state.value = _state.value.copy(
            errorMessage = null,
            successMessage = null,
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

    fun updateForm(transform: (ForemanTaskForm) -> ForemanTaskForm) {
        // Edits are ignored when no form is open. Any edit clears the shown error.
        val form = _state.value.form ?: return
        _state.value = _state.value.copy(form = transform(form), errorMessage = null)
    }

    fun closeForm() {
        // The form stays open while a save is in flight, so its result still has a form to close.
        if (!_state.value.saving) _state.value = _state.value.copy(form = null, errorMessage = null)
    }

    fun requestDelete(task: ManagedTask) {
        _state.value = _state.value.copy(deleteCandidate = task, errorMessage = null, successMessage = null)
    }

    fun cancelDelete() {
        // The dialog cannot be dismissed while a delete is running.
        if (_state.value.deletingId == null) _state.value = _state.value.copy(deleteCandidate = null)
    }

    fun clearNotice() {
        _state.value = _state.value.copy(successMessage = null)
    }

    fun save() {
        // Validation runs before the coroutine starts, so an invalid form never sets saving. The
        // form captured here is what gets sent, even if it is edited during the save.
        val form = _state.value.form ?: return
        val context = _state.value.context ?: return
        val validation = validationError(form, context)
        if (validation != null) {
            _state.value = _state.value.copy(errorMessage = validation)
            return
        }
        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, errorMessage = null)
            val current = _state.value
            // The task as last loaded is passed when editing. It is null for a new task or for an
            // id that is no longer in the list.
            val draft = form.toDraft(context, current.tasks.firstOrNull { it.id == form.id })
            // On success the saved task replaces any entry with the same id. The list is then
            // re-sorted with tasks not COMPLETED first, then by due date, where a missing due date
            // sorts first.
            runCatching {
                if (form.id == null) repository.createTask(draft) else repository.updateTask(form.id, draft)
            }
                .onSuccess { saved ->
                    val tasks = (_state.value.tasks.filterNot { it.id == saved.id } + saved).sortedWith(
                        compareBy<ManagedTask> { it.status == "COMPLETED" }.thenBy { it.dueDate }
                    )
                    _state.value = _state.value.copy(
                        saving = false,
                        form = null,
                        tasks = tasks,
                        successMessage = if (form.id == null) "Zadanie zostało utworzone i przypisane." else "Zmiany zadania zostały zapisane."
                    )
                }
                .onFailure { error -> _state.value = _state.value.copy(saving = false, errorMessage = error.userMessage()) }
        }
    }

    fun confirmDelete() {
        val task = _state.value.deleteCandidate ?: return
        viewModelScope.launch {
            _state.value = _state.value.copy(deletingId = task.id, errorMessage = null)
            // On failure the candidate is kept, so the delete can be confirmed again.
            runCatching { repository.deleteTask(task.id) }
                .onSuccess {
                    _state.value = _state.value.copy(
                        deletingId = null,
                        tasks = _state.value.tasks.filterNot { it.id == task.id },
                        deleteCandidate = null,
                        successMessage = "Zadanie zostało usunięte."
                    )
                }
                .onFailure { error -> _state.value = _state.value.copy(deletingId = null, errorMessage = error.userMessage()) }
        }
    }
}
