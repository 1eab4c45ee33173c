/*
 * Holds the projects screen state in one StateFlow and fills it from the repository through
 * coroutines in viewModelScope. Construction starts a directory load. refresh reloads the list and
 * the create permission, createProject saves and then reloads the list, and loadWorkspace fetches
 * one project and then its tasks and team in parallel. Every write goes through update on the
 * shared mutable state, and each copy changes only the fields it names. Cancellation is always
 * rethrown, while other exceptions become message strings in the state.
 */
package pl.cytevex.app.projects

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException

class ProjectsViewModel @Inject constructor(
    private val repository: ProjectsRepository,
) : ViewModel() {
    /**
     * The single source of UI state, exposed read-only as state below.
     */
    private val mutableState = MutableStateFlow(ProjectsUiState())
    /**
     * Kept so that refresh can skip starting a second directory load while one is still running.
     */
    private var refreshJob: Job? = null
    /**
     * Kept so that a new workspace load can cancel the previous one.
     */
    private var workspaceJob: Job? = null
    val state: StateFlow<ProjectsUiState> = mutableState.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        // A call made during an active refresh is dropped, not queued. A finished or null job lets
        // a new load start.
        if (refreshJob?.isActive == true) return
        refreshJob = viewModelScope.launch {
            mutableState.update { it.copy(loading = true, error = null) }
            try {
                val directory = repository.directory()
                mutableState.update {
                    it.copy(
                        items = directory.items,
                        loading = false,
                        error = null,
                        lastSyncedAt = System.currentTimeMillis(),
                        canCreate = directory.canCreate,
                    )
                }
            } catch (error: CancellationException) {
                // Rethrown so that coroutine cancellation is not reported as a load error.
                throw error
            } catch (error: Exception) {
                // 401/403 also drop the cached list and sync time
                val clearSession = error is HttpException && setOf(401, 403).contains(error.code())
                // For example, a 401 or 403 HttpException sets clearSession, while a 500 or an
                // IOException keeps the previous items and lastSyncedAt. Every failure sets
                // canCreate to false.
                mutableState.update {
                    it.copy(
                        loading = false,
                        error = projectsError(error),
                        items = if (clearSession) emptyList() else it.items,
                        lastSyncedAt = if (clearSession) null else it.lastSyncedAt,
                        canCreate = false,
                    )
                }
            }
        }
    }

    fun clearCreateError() {
        mutableState.update { it.copy(createError = null) }
    }

    fun createProject(input: ProjectCreateInput, onCreated: (String) -> Unit) {
        // Repeated calls are ignored while a save is in flight.
        if (mutableState.value.saving) return
        // Without permission confirmed by the last directory load, the call only sets createError
        // and starts nothing.
        if (!mutableState.value.canCreate) {
            mutableState.update {
                it.copy(createError = "Brak potwierdzonego uprawnienia do tworzenia projektów.")
            }
            return
        }
        // saving is set before the launch, so a second call that arrives at once is already
        // blocked by the check above.
        mutableState.update { it.copy(saving = true, createError = null) }
        viewModelScope.launch {
            try {
                val savedId = repository.create(input)
                // The project is already saved at this point, so a failed list reload sets the
                // general error instead of createError and still reports the new id.
                try {
                    val directory = repository.directory()
                    mutableState.update {
                        it.copy(
                            items = directory.items,
                            error = null,
                            lastSyncedAt = System.currentTimeMillis(),
                            canCreate = directory.canCreate,
                        )
                    }
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    mutableState.update {
                        it.copy(
                            error = "Projekt zapisano na platformie, ale nie udało się odświeżyć listy. Odśwież ją ponownie.",
                        )
                    }
                }
                // onCreated runs only after create has returned an id, and after saving is
                // cleared.
                mutableState.update { it.copy(saving = false) }
                onCreated(savedId)
            } catch (error: CancellationException) {
                // Clears saving on cancellation so the flag does not stay set, then rethrows.
                mutableState.update { it.copy(saving = false) }
                throw error
            } catch (error: Exception) {
                // A failed create leaves items untouched. An IOException gets a fixed message
                // asking the user to refresh and check the project code before retrying, and other
                // errors go through projectsError.
                mutableState.update {
                    it.copy(
                        saving = false,
                        createError = if (error is IOException) {
                            "Nie udało się potwierdzić zapisu. Odśwież listę i sprawdź kod projektu przed ponowną próbą."
                        } else {
                            projectsError(error)
                        },
                    )
                }
            }
        }
    }

    fun loadWorkspace(id: String) {
        // Cancelling the older load keeps its late results from overwriting the workspace of a
        // newer id.
        workspaceJob?.cancel()
        workspaceJob = viewModelScope.launch {
            // Clears everything from the previous workspace first, so a failure shows no stale
            // project, tasks or team.
            mutableState.update {
                it.copy(
                    workspaceProject = null,
                    workspaceTasks = emptyList(),
                    workspaceTeam = emptyList(),
                    workspaceLoading = true,
                    workspaceError = null,
                    workspaceTeamError = null,
                    workspaceTasksError = null,
                    canViewTeam = false,
                )
            }
            try {
                // If this fails, the final catch sets workspaceError and neither tasks nor team
                // are requested.
                val project = repository.project(id)
                mutableState.update { it.copy(workspaceProject = project) }
                // coroutineScope returns only after both child loads finish, so workspaceLoading
                // stays true until tasks and team have each succeeded or failed.
                coroutineScope {
                    // Each child catches its own exceptions, because an uncaught one would cancel
                    // its sibling and the whole scope.
                    launch {
                        try {
                            val tasks = repository.tasks(id)
                            mutableState.update { it.copy(workspaceTasks = tasks) }
                        } catch (error: CancellationException) {
                            throw error
                        } catch (error: Exception) {
                            mutableState.update { it.copy(workspaceTasksError = projectsError(error)) }
                        }
                    }
                    // canViewTeam is set only when the team loads, so a failed team fetch leaves
                    // it false and sets workspaceTeamError.
                    launch {
                        try {
                            val team = repository.team(id)
                            mutableState.update {
                                it.copy(
                                    workspaceTeam = team,
                                    canViewTeam = true,
                                )
                            }
                        } catch (error: CancellationException) {
                            throw error
                        } catch (error: Exception) {
                            mutableState.update { it.copy(workspaceTeamError = projectsError(error)) }
                        }
                    }
                }
                mutableState.update { it.copy(workspaceLoading = false) }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                mutableState.update {
                    it.copy(
                        workspaceLoading = false,
                        workspaceError = projectsError(error),
                    )
                }
            }
        }
    }

}
