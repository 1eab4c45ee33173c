/*
 * Builds one lazy-list entry whose click hands the "chat" route to the navigation callback given
 * at construction.
 */
package pl.cytevex.app.more

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.runtime.Composable

internal class ChatItem(private val onNavigate: (String) -> Unit) {
    /**
     * The callback is called only when the click lambda runs, never during composition itself.
     */
    @Composable
    operator fun LazyItemScope.invoke() = Module(
        title = "Komunikacja",
        subtitle = "Rozmowy i kanały projektowe",
        icon = Icons.Outlined.ChatBubbleOutline,
        onClick = { onNavigate("chat") },
    )
}
