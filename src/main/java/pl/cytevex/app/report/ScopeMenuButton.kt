/*
 * Composable cancel button that closes the scope menu through a remembered
 * CloseScopeMenuFromButton callback.
 */
package pl.cytevex.app.report

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ScopeMenuButton(private val scopeMenu: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // Built once by remember, so later recompositions keep the first scopeMenu state it
        // captured.
        val event = remember { CloseScopeMenuFromButton(scopeMenu) }
        TextButton(event) {
            Text("Anuluj")
        }
    }
}
