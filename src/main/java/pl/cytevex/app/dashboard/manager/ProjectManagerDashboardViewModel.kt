/*
 * Loads a project manager dashboard into a StateFlow of UI state. One coroutine fetches the
 * dashboard first, then the managed tasks, the notifications and the manager avatar, in that
 * order, and applies each result by copying the current state. A failed dashboard request ends the
 * load. Each later request fails on its own: tasks and notifications set only their own error
 * field, and an avatar failure is ignored. Cancellation is rethrown so the coroutine stops, and
 * refresh runs once when the view model is created.
 */
package pl.cytevex.app.dashboard.manager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.Instant
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.cytevex.app.network.PidgeyApi

class ProjectManagerDashboardViewModel @Inject constructor(
    private val api: PidgeyApi,
) : ViewModel() {
    private val mutable = MutableStateFlow(ProjectManagerDashboardUiState())
    val state: StateFlow<ProjectManagerDashboardUiState> = mutable.asStateFlow()
    /**
     * Kept so that refresh can tell whether an earlier load is still running.
     */
    private var refreshJob: Job? = null

    init { refresh() }

    fun refresh() {
        // A call made while a load is active returns at once, so two loads never interleave their
        // writes to the state.
        if (refreshJob?.isActive == true) return
        refreshJob = viewModelScope.launch {
            mutable.value = mutable.value.copy(loading = true, error = null)
            try {
                val response = api.projectManagerDashboard()
                val dashboard = response.body()
                if (!response.isSuccessful || dashboard == null) {
                    // For 401 or 403 the state is rebuilt from defaults, which drops any dashboard
                    // shown before; other HTTP failures keep the old data and only set the error.
                    mutable.value = if (response.code() in listOf(401, 403)) {
                        ProjectManagerDashboardUiState(
                            loading = false,
                            error = "Brak dostępu do pulpitu. Zaloguj się ponownie.",
                        )
                    } else {
                        mutable.value.copy(
                            loading = false,
                            error = "Nie udało się pobrać pulpitu (HTTP ${response.code()}).",
                        )
                    }
                    return@launch
                }
                // Tasks, notifications and avatar are cleared so that values from an earlier load
                // never appear next to the new dashboard; the steps below fill them in again.
                mutable.value = mutable.value.copy(
                    data = dashboard,
                    tasks = null,
                    tasksError = null,
                    notifications = null,
                    notificationsError = null,
                    avatar = null,
                    updatedAt = Instant.now(),
                )
                try {
                    val tasksResponse = api.managedTasks()
                    // check throws IllegalStateException, and the catch below turns a failed or
                    // empty response into tasksError.
                    check(tasksResponse.isSuccessful && tasksResponse.body() != null) { "Nie udało się pobrać zadań." }
                    // Example: if the projects have ids 1 and 2, tasks with projectId 1 or 2 are
                    // kept and a task for project 3 is dropped.
                    val projectIds = dashboard.projects.map { p -> p.id }.toSet()
                    val tasks = tasksResponse.body() ?: emptyList()
                    mutable.value = mutable.value.copy(tasks = tasks.filter { task -> task.projectId in projectIds })
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    mutable.value = mutable.value.copy(tasksError = "Nie udało się pobrać zadań.")
                }
                try {
                    val notificationsResponse = api.notifications()
                    check(notificationsResponse.isSuccessful && notificationsResponse.body() != null)
                    mutable.value = mutable.value.copy(notifications = notificationsResponse.body() ?: emptyList())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    mutable.value = mutable.value.copy(notificationsError = "Nie udało się pobrać komunikatów.")
                }
                val avatarAttachmentId = dashboard.manager.avatarAttachmentId
                if (avatarAttachmentId != null) {
                    try {
                        val avatarResponse = api.attachmentContent(avatarAttachmentId)
                        // An unsuccessful response leaves avatar null and sets no error.
                        if (avatarResponse.isSuccessful) {
                            mutable.value = mutable.value.copy(avatar = avatarResponse.body()?.bytes())
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // The avatar is optional; a failed download leaves the dashboard as it is.
                    }
                }
                // Loading stays true until every follow-up request has finished.
                mutable.value = mutable.value.copy(loading = false)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Reached only by failures of the dashboard request or its handling, so data
                // already in the state stays visible next to the error.
                mutable.value = mutable.value.copy(
                    loading = false,
                    error = "Brak połączenia. Widoczne dane mogą być nieaktualne.",
                )
            }
        }
    }
}
