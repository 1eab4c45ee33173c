package pl.cytevex.app.projects

import pl.cytevex.app.network.ApiTask

/**
 * A fresh state has loading true and an empty items list, so it stands for the moment before any
 * data has arrived.
 */
data class ProjectsUiState(
    val items: List<ProjectListItem> = emptyList(),
    val loading: Boolean = true,
    val error: String? = null,
    val lastSyncedAt: Long? = null,
    val canCreate: Boolean = false,
    val saving: Boolean = false,
    val createError: String? = null,
    val workspaceProject: ProjectListItem? = null,
    val workspaceTasks: List<ApiTask> = emptyList(),
    val workspaceTeam: List<ProjectsTeamMember> = emptyList(),
    val workspaceLoading: Boolean = false,
    val workspaceError: String? = null,
    /** Błąd ładowania listy członków zespołu. */
    val workspaceTeamError: String? = null,
    /** Błąd pobierania zadań projektu w widoku workspace. */
    val workspaceTasksError: String? = null,
    /**
     * True, gdy użytkownik może oglądać zespół projektu. Domyślnie false.
     */
    val canViewTeam: Boolean = false,
)
