/*
 * Draws the button that asks the view model for older chat messages. It reads the shared chat
 * state for the loadingOlder flag. While that flag is true, the button is disabled and shows a
 * spinner instead of the history icon.
 */
package pl.cytevex.app.chat

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class LoadOlderItem(
    private val viewModel: ChatViewModel,
    private val state: State<pl.cytevex.app.chat.MobileChatState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading state.value here ties this composable to the chat state, so it recomposes when
        // loadingOlder changes. Because the button is disabled during a load, taps cannot call
        // loadOlder again until the load finishes.
        OutlinedButton(
            onClick = viewModel::loadOlder,
            modifier = Modifier.fillMaxWidth().heightIn(min = 46.dp),
            enabled = !state.value.loadingOlder,
        ) {
            // The spinner and the icon take the same leading slot, so the label keeps its position
            // in both states.
            if (state.value.loadingOlder) {
                CircularProgressIndicator(Modifier.size(17.dp), strokeWidth = 2.dp)
            } else {
                Icon(Icons.Default.History, null, Modifier.size(18.dp))
            }
            Spacer(Modifier.width(7.dp))
            Text("Wczytaj starsze wiadomości")
        }
    }
}
