package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pl.cytevex.app.chat.ChatViewModel
import pl.cytevex.app.chat.MobileConversationScreen

/**
 * The conversation route body — scopes the [ChatViewModel] to the `chat` back-stack entry when
 * that entry exists, otherwise to this route's own entry.
 */
internal class ChatRoute(
    private val nav: NavHostController,
) {

    @Composable
    operator fun invoke(animationScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Keyed on entry, so the back-stack lookup runs once per entry instead of on every
        // recomposition.
        val chatEntry = remember(entry) {
            // getBackStackEntry throws when no `chat` entry is on the stack; the fallback then
            // scopes the ViewModel to this route's own entry.
            runCatching { nav.getBackStackEntry("chat") }.getOrDefault(entry)
        }
        MobileConversationScreen(
            id = entry.arguments?.getString("id").orEmpty(),
            model = hiltViewModel<ChatViewModel>(chatEntry),
            onBack = PopBackAction(nav),
            onOpenProject = OpenProjectAction(nav),
        )
    }
}
