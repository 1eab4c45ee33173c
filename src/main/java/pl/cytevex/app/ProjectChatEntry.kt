/*
 * Shows a project's chat by finding, in ChatViewModel's conversation list, the PROJECT
 * conversation tied to the given project id and passing it to MobileConversationScreen with back
 * and open-project actions. Until such a conversation is in the list, a full-screen box shows a
 * spinner while loading, then the error or a note that the project has no chat. Because the state
 * is collected, the screen switches on its own once a later list holds the conversation.
 */
package pl.cytevex.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import pl.cytevex.app.chat.ChatViewModel
import pl.cytevex.app.chat.MobileConversationScreen
import pl.cytevex.app.core.design.PidgeyColors

/**
 * A project's chat: the project's own conversation (type PROJECT) once the conversation list holds
 * it, shown as a conversation with its own [ChatViewModel].
 */
@Composable
internal fun ProjectChatEntry(projectId: String, nav: NavHostController) {
    val model = hiltViewModel<ChatViewModel>()
    val state by model.state.collectAsState()
    // The first match wins, and conversations with no project never match.
    val conversation = state.conversations.firstOrNull { it.type == "PROJECT" && it.project?.id == projectId }
    if (conversation != null) {
        MobileConversationScreen(id = conversation.id, model = model, onBack = PopBackAction(nav), onOpenProject = OpenProjectAction(nav))
    } else {
        Box(Modifier.fillMaxSize().background(PidgeyColors.background), contentAlignment = Alignment.Center) {
            if (state.loading) CircularProgressIndicator(color = PidgeyColors.violet)
            else Text(state.error ?: "Ten projekt nie ma jeszcze czatu.", color = PidgeyColors.muted)
        }
    }
}
