/*
 * Builds the project dropdown: first a "Brak" entry that clears the project, then one entry per
 * project from state.
 */
package pl.cytevex.app.demand

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ProjectMenuContent(
    private val state: SupplyDocumentState,
    private val draft: SupplyDocumentDraft,
    private val vm: SupplyDocumentViewModel,
    private val projectMenu: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(dropdownMenu: ColumnScope) {
        // This entry always comes first, so an empty project list still leaves a way to clear the
        // choice.
        DropdownMenuItem(
            text = { Text("Brak") },
            onClick = ClearProjectAction(draft, vm, projectMenu)
        )
        // Entries follow the order of state.projects, and each one is labelled by
        // projectScopeLabel.
        for (project in state.projects) {
            DropdownMenuItem(
                text = { Text(projectScopeLabel(project)) },
                onClick = SelectProjectAction(draft, project, vm, projectMenu)
            )
        }
    }
}
