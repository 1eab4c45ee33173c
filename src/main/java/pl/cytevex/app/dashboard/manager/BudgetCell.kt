/*
 * Builds the "Budżet" hub tile with the Paid icon and Cyan, whose click sets the shared dialog
 * state to "budget".
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Paid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class BudgetCell(
    private val dialog: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        // remember is keyed on dialog, so recomposition hands Hub the same BudgetOnClick until a
        // different state object arrives.
        Hub("Budżet", Icons.Default.Paid, Cyan, remember(dialog) { BudgetOnClick(dialog) })
    }
}
