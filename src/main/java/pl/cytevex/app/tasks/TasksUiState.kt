/*
 * Immutable bundle of tasks, projects, name lookup maps, attachment data keyed by string, status
 * flags and messages.
 */
package pl.cytevex.app.tasks

import pl.cytevex.app.network.ApiTask
import pl.cytevex.app.projects.ProjectListItem

/**
 * Every field has a default, so TasksUiState() starts with loading true, no error or warning,
 * canManage false and role WORKER; since all fields are val, any change needs copy.
 */
data class TasksUiState(
    val tasks: List<ApiTask> = emptyList(),
    val projects: List<ProjectListItem> = emptyList(),
    val mine: Set<String> = emptySet(),
    val mineAvailable: Boolean = true,
    val crewNames: Map<String, String> = emptyMap(),
    val employeeNames: Map<String, String> = emptyMap(),
    val loading: Boolean = true,
    val error: String? = null,
    val warning: String? = null,
    val canManage: Boolean = false,
    val lastSyncedAt: Long? = null,
    val managementLabel: String = "Zarządzaj zadaniami brygady",
    val attachments: Map<String, List<TaskAttachment>> = emptyMap(),
    val attachmentLoading: Set<String> = emptySet(),
    val attachmentErrors: Map<String, String> = emptyMap(),
    val openingAttachmentId: String? = null,
    val role: String = "WORKER"
)
