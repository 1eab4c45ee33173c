/*
 * Draws the "Centrum zarządzania" heading above a ResponsiveGrid. The grid's cell slot is passed
 * on to ResponsiveGridContent, which places the six hub tiles.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class SectionContent(
    private val onProjects: () -> Unit,
    private val dialog: MutableState<String?>,
    private val onTeams: () -> Unit,
    private val onReports: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Heading("Centrum zarządzania")
        // The values 3 and 6 go to ResponsiveGrid as they are, and the callbacks and dialog state
        // are forwarded unchanged.
        ResponsiveGrid(3, 6) { cell -> ResponsiveGridContent(onProjects, dialog, onTeams, onReports)(cell) }
    }
}
