/*
 * Runs group-conversation creation as a no-argument click handler: it reads the dialog's source
 * id, name and selected ids from their states, then passes the String that
 * viewModel.createGroupConversation returns to onOpen.
 */
package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class ChatCreateDialogCreateAction(private val onOpen: (String) -> Unit, private val viewModel: ChatViewModel, private val sourceIdState: MutableState<String?>, private val nameState: MutableState<String>, private val selectedState: MutableState<Set<String>>, private val scope: CoroutineScope, private val busyState: MutableState<Boolean>, private val errorState: MutableState<String?>) : () -> Unit {
    override fun invoke() {
        // The source id state must hold a value here, since the !! throws on null; the call runs
        // inside scope.perform together with busyState and errorState.
        scope.perform(busyState, errorState) { onOpen(viewModel.createGroupConversation(sourceIdState.value!!, nameState.value, selectedState.value)) }
    }
}
