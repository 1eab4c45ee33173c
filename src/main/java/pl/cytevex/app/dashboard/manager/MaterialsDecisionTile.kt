/*
 * Renders the materials tile through DecisionTile with a null count, so no figure is passed; a tap
 * writes "materials" into the given dialog state, replacing any earlier key.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class MaterialsDecisionTile(private val dialog: MutableState<String?>) {
    @Composable
    operator fun invoke() {
        DecisionTile("Materiały", null, Icons.Default.Inventory2, Cyan, "Braki materiałów") { dialog.value = "materials" }
    }
}
