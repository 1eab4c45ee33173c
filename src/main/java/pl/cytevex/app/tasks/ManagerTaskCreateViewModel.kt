/*
 * Drives a screen where a project manager creates a task. refresh loads the current user and their
 * non-archived projects into one state flow, update lets the UI edit the form, and save checks the
 * form locally before posting a TaskManagementBody built from it. Once a save is running or a
 * created task id has arrived, refresh and update ignore calls, so the form stays frozen after
 * success. Every failure becomes a user-facing message through managerTaskError.
 */
package pl.cytevex.app.tasks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pl.cytevex.app.network.PidgeyApi
import pl.cytevex.app.network.TaskManagementBody
import retrofit2.HttpException
import retrofit2.Response

class ManagerTaskCreateViewModel @Inject constructor(private val api: PidgeyApi) : ViewModel() {
    private val mutable = MutableStateFlow(ManagerTaskCreateState())
    val state: StateFlow<ManagerTaskCreateState> = mutable.asStateFlow()
    /**
     * Survives failed saves, so a retry with unchanged content resends the same id; only update
     * replaces it.
     */
    private var clientTaskId = UUID.randomUUID().toString()

    init { refresh() }

    fun refresh() {
        // Skipped while saving or after creation so a reload cannot overwrite the finished state.
        if (mutable.value.saving || mutable.value.createdTaskId != null) return
        viewModelScope.launch {
            mutable.update { it.copy(loading = true, error = null) }
            try {
                val me = api.me().managerRequired()
                // require throws IllegalArgumentException, and managerTaskError shows its message
                // to the user.
                require(me.role == "PROJECT_MANAGER") { "Ten formularz jest dostępny dla kierownika projektu." }
                val projects = api.projectDirectory().managerRequired()
                    .filter { it.managerId == me.id && it.status != "ARCHIVED" }
                    .distinctBy { it.id }
                // Keeps the chosen project if it is still listed, otherwise picks the first one.
                // With no projects the id becomes empty, which save then rejects with the project
                // message.
                mutable.update { current ->
                    current.copy(
                        loading = false,
                        projects = projects,
                        form = current.form.copy(projectId = current.form.projectId.takeIf { id -> projects.any { it.id == id } } ?: projects.firstOrNull()?.id.orEmpty()),
                    )
                }
            } catch (error: CancellationException) {
                // Rethrown so coroutine cancellation propagates instead of being shown as an
                // error.
                throw error
            } catch (error: Exception) {
                // Clearing projects makes save fail its project check until a refresh succeeds.
                mutable.update { it.copy(loading = false, error = managerTaskError(error), projects = emptyList()) }
            }
        }
    }

    fun update(transform: (ManagerTaskForm) -> ManagerTaskForm) {
        if (mutable.value.saving || mutable.value.createdTaskId != null) return
        // transform receives the current form snapshot; the result only triggers a new client id
        // when it differs from that snapshot.
        val next = transform(mutable.value.form)
        // Fresh client id whenever the form content changes.
        if (next != mutable.value.form) clientTaskId = UUID.randomUUID().toString()
        mutable.update { it.copy(form = next, error = null) }
    }

    fun save() {
        val state = mutable.value
        if (state.loading || state.saving || state.createdTaskId != null) return
        val form = state.form
        // The checks run in order and the first failing one wins; quantity items are validated
        // only when the earlier checks pass.
        val validation = when {
            state.projects.none { it.id == form.projectId } -> "Wybierz projekt, którym zarządzasz."
            form.name.isBlank() -> "Podaj nazwę zadania."
            // A blank due date is allowed and sent as null. Otherwise LocalDate.parse requires ISO
            // year-month-day, so a single-digit month fails.
            form.dueDate.isNotBlank() && runCatching { LocalDate.parse(form.dueDate.trim()) }.isFailure -> "Termin wpisz w formacie RRRR-MM-DD."
            else -> validateTaskQuantityInputs(form.quantityItems)
        }
        if (validation != null) {
            mutable.update { it.copy(error = validation) }
            return
        }
        val body = TaskManagementBody(
            projectId = form.projectId,
            name = form.name.trim(),
            description = form.description.trim().ifBlank { null },
            instruction = form.instruction.trim().ifBlank { null },
            null,
            null,
            priority = form.priority,
            status = "NEW",
            null,
            dueDate = form.dueDate.trim().ifBlank { null },
            null,
            0.0,
            0.0,
            0.0,
            responsibleEmployeeId = null,
            crewId = null,
            assigneeIds = emptySet(),
            completionCriteria = null,
            parentTaskId = null,
            progressPercent = 0,
            clientTaskId = clientTaskId,
            quantityItems = form.quantityItems.takeIf { it.isNotEmpty() }?.toQuantityPlan(),
        )
        // Set before the coroutine starts, so a second save call hits the guard at once.
        mutable.update { it.copy(saving = true, error = null) }
        viewModelScope.launch {
            try {
                // The quantity prerequisite is checked only when the body carries quantity items.
                if (body.quantityItems != null) requireTaskQuantities(api)
                val task = api.createTask(body).managerRequired()
                mutable.update { it.copy(saving = false, createdTaskId = task.id) }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                mutable.update { it.copy(saving = false, error = managerTaskError(error)) }
            }
        }
    }
}

/**
 * A non-2xx response throws HttpException carrying its code. A success with a null body throws
 * IllegalStateException, which managerTaskError reports with its generic connection text.
 */
internal fun <T> Response<T>.managerRequired(): T =
    if (isSuccessful) body() ?: error("Serwer nie potwierdził operacji.") else throw HttpException(this)

/**
 * HTTP 401, 403, 404 and 409 get specific texts, and other codes get a generic one.
 * Validation-style exceptions surface their own message.
 */
internal fun managerTaskError(error: Exception): String = when (error) {
    is HttpException -> when (error.code()) {
        401 -> "Sesja wygasła. Zaloguj się ponownie."
        403 -> "Brak uprawnienia do tworzenia zadań w tym projekcie."
        404 -> "Projekt nie jest już dostępny. Odśwież listę."
        409 -> "Zadanie zmieniło się na serwerze lub operacja jest w konflikcie. Wróć do listy i odśwież zadania."
        else -> "Nie udało się zapisać lub pobrać danych. Spróbuj ponownie."
    }
    is TaskQuantitiesException -> error.message.orEmpty()
    is IllegalArgumentException -> error.message ?: "Sprawdź dane zadania."
    else -> "Nie udało się połączyć z platformą. Spróbuj ponownie."
}
