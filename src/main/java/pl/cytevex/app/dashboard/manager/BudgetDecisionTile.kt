/*
 * Renders the budget tile through DecisionTile with a null count, so no figure is passed; a tap
 * writes "budget" into the given dialog state, replacing any earlier key.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WarningAmber
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class BudgetDecisionTile(private val dialog: MutableState<String?>) {
    @Composable
    operator fun invoke() {
        DecisionTile("Budżet", null, Icons.Default.WarningAmber, Amber, "Przekroczenia budżetu") { dialog.value = "budget" }
    }
}
