/*
 * Suspending action that replaces the members state with whatever list the view model returns for
 * this conversation's id, as started by GroupSourceClick.
 */
package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState

internal class LoadGroupMembers(
    private val viewModel: ChatViewModel,
    private val conversation: MobileChatConversation,
    private val members: MutableState<List<MobileChatMember>>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        members.value = viewModel.groupCreationMembers(conversation.id)
    }
}
