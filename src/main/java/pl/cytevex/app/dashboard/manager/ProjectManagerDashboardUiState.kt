/*
 * Holds the project manager dashboard's data: the dashboard response, task and notification lists,
 * and an avatar, with a separate error text for the response, the tasks and the notifications.
 */
package pl.cytevex.app.dashboard.manager

import java.time.Instant
import pl.cytevex.app.network.ApiNotification
import pl.cytevex.app.network.ApiTask
import pl.cytevex.app.network.ProjectManagerDashboardResponse

/**
 * loading defaults to true, so a fresh state reads as a load in progress.
 */
data class ProjectManagerDashboardUiState(
    val loading: Boolean = true,
    val data: ProjectManagerDashboardResponse? = null,
    val error: String? = null,
    val tasks: List<ApiTask>? = null,
    val tasksError: String? = null,
    val notifications: List<ApiNotification>? = null,
    val notificationsError: String? = null,
    val avatar: ByteArray? = null,
    val updatedAt: Instant? = null
)
