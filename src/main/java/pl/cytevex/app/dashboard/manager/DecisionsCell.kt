/*
 * Builds the "Decyzje" hub tile with the Gavel icon and Violet, handing Hub an OpenDecisionsAction
 * made from the shared dialog state.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Gavel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class DecisionsCell(
    private val dialog: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        // Keyed on dialog, the action is created again only when a different state object is
        // passed in.
        Hub("Decyzje", Icons.Default.Gavel, Violet, remember(dialog) { OpenDecisionsAction(dialog) })
    }
}
