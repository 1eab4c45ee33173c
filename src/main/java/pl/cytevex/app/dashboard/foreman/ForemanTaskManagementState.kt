/*
 * Holds an immutable snapshot of foreman task management: progress flags, context, tasks, the
 * edited form, a pending deletion and messages.
 */
package pl.cytevex.app.dashboard.foreman

import pl.cytevex.app.data.repositories.ManagedTask
import pl.cytevex.app.data.repositories.TaskManagementContext

data class ForemanTaskManagementState(
        val loading: Boolean = true,
        val saving: Boolean = false,
        val deletingId: String? = null,
        val context: TaskManagementContext? = null,
        val tasks: List<ManagedTask> = emptyList(),
        val form: ForemanTaskForm? = null,
        val deleteCandidate: ManagedTask? = null,
        val error: String? = null,
        val notice: String? = null
)
