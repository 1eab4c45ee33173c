/*
 * Draws a text button that, when clicked, passes the pending scope to onScope and then clears it.
 */
package pl.cytevex.app.report

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun ScopeConfirmButton(pendingScope: MutableState<String?>, onScope: (String) -> Unit) {
    TextButton(
        onClick = remember(pendingScope, onScope) { confirmPendingScopeAction(onScope, pendingScope) },
        content = { ScopeConfirmLabel() }
    )
}
