/*
 * Draws one row of a lazy list: the conversation at the given index becomes a card wired to
 * SelectAndOpen.
 */
package pl.cytevex.app.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ConversationItemContent(
    private val items: List<MobileChatConversation>,
    private val viewModel: ChatViewModel,
    private val onOpen: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val conversation = items[index]
        MobileConversationCard(conversation, SelectAndOpen(viewModel, conversation, onOpen))
    }
}
