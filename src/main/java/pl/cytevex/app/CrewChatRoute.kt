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
 * The crew chat route body — reuses [MobileConversationScreen] with a [ChatViewModel] from the
 * current ViewModelStoreOwner, pre-filled with a draft handed over by the previous entry.
 */
internal class CrewChatRoute(
    private val nav: NavHostController,
) {

    @Composable
    operator fun invoke(animationScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Takes (and removes) the draft the previous entry left under "crew-message-draft".
        val draft = remember(entry) {
            // Removing the key consumes the draft, so it fills the field only once; no previous
            // entry or no stored value gives an empty draft.
            nav.previousBackStackEntry?.savedStateHandle?.remove<String>("crew-message-draft").orEmpty()
        }
        val roomSlug = entry.arguments?.getString("id").orEmpty()
        // Unlike ChatRoute, no owner is passed, so this ViewModel comes from the current
        // ViewModelStoreOwner, not the `chat` entry.
        MobileConversationScreen(
            id = roomSlug,
            model = hiltViewModel<ChatViewModel>(),
            onBack = PopBackAction(nav),
            onOpenProject = OpenProjectAction(nav),
            initialDraft = draft,
        )
    }
}
