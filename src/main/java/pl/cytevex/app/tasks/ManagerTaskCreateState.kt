/*
 * Immutable state for a task-creation screen, which by default starts loading, with no projects, a
 * default form, and no error or created task id.
 */
package pl.cytevex.app.tasks

import pl.cytevex.app.projects.ProjectDirectoryResponse

data class ManagerTaskCreateState(
    val loading: Boolean = true,
    val saving: Boolean = false,
    val projects: List<ProjectDirectoryResponse> = emptyList(),
    val form: ManagerTaskForm = ManagerTaskForm(),
    val error: String? = null,
    val createdTaskId: String? = null,
)
