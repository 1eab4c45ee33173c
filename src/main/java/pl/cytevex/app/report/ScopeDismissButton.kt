/*
 * Draws a text button that clears the pending scope without calling any handler.
 */
package pl.cytevex.app.report

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun ScopeDismissButton(pendingScope: MutableState<String?>) {
    // The click callback is kept for each state object, so recomposition reuses it.
    TextButton(
        onClick = remember(pendingScope) { dismissPendingScopeAction(pendingScope) },
        content = { ScopeDismissLabel() }
    )
}
