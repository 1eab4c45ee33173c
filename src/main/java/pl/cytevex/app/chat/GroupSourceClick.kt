/*
 * Click handler that picks a conversation as the member source for a new group. It records the
 * conversation id, empties the loaded members and the selection, then hands LoadGroupMembers to
 * the scope's perform helper with the shared busy and error state.
 */
package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class GroupSourceClick(
    private val conversation: MobileChatConversation,
    private val sourceId: MutableState<String?>,
    private val members: MutableState<List<MobileChatMember>>,
    private val selected: MutableState<Set<String>>,
    private val viewModel: ChatViewModel,
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val error: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        sourceId.value = conversation.id
        // Clearing both before loading keeps members and selections from an earlier source from
        // carrying over to the new one.
        members.value = emptyList()
        selected.value = emptySet()
        scope.perform(busy, error, LoadGroupMembers(viewModel, conversation, members))
    }
}
