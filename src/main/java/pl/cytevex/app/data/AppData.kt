/*
 * Holds every collection of app data as one immutable snapshot, as MockApi.load builds it.
 */
package pl.cytevex.app.data

data class AppData(
    val projects: List<Project>,
    val tasks: List<WorkTask>,
    val reports: List<WorkReport>,
    val threads: List<ChatThread>,
    val messages: List<ChatMessage>,
    val notifications: List<NotificationItem>,
)
