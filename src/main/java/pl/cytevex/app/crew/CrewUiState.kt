/*
 * Holds the whole crew screen as one immutable snapshot, which the view model replaces by copy on
 * every change. Separate error and availability fields let context, hours, tasks and chats fail
 * independently of each other. Derived figures return null while hours are unavailable, so the
 * screen can show no figure instead of a misleading zero.
 */
package pl.cytevex.app.crew

import pl.cytevex.app.network.ApiTask
import pl.cytevex.app.network.ChatConversationResponse
import pl.cytevex.app.network.TaskManagementProjectResponse

data class CrewUiState(
    val loading: Boolean = true,
    val refreshing: Boolean = false,
    val crewId: String? = null,
    val crewName: String = "",
    val members: List<CrewPersonUi> = emptyList(),
    val projects: List<TaskManagementProjectResponse> = emptyList(),
    val tasks: List<ApiTask> = emptyList(),
    val contextError: String? = null,
    val hoursError: String? = null,
    val tasksError: String? = null,
    val hoursAvailable: Boolean = false,
    val tasksAvailable: Boolean = false,
    val timezoneId: String = "Europe/Warsaw",
    val updatedAt: String? = null,
    val detail: CrewMemberDetailState? = null,
    val conversations: List<ChatConversationResponse> = emptyList(),
    val chatsLoading: Boolean = false,
    val chatsError: String? = null,
) {
    val memberCount: Int get() = members.size
    val activeCount: Int? get() = if (hoursAvailable) members.count { it.status == "ACTIVE" } else null
    /**
     * Also null for an empty crew; counts members who are working now or have any seconds recorded
     * today.
     */
    val recordedTodayCount: Int? get() = if (!hoursAvailable || members.isEmpty()) null else members.count { it.active || (it.todaySeconds ?: 0L) > 0L }
    val todaySeconds: Long? get() = if (!hoursAvailable) null else members.sumOf { it.todaySeconds ?: 0L }
}
