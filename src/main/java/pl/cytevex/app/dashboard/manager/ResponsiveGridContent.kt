/*
 * Fills a grid with six manager hub tiles by calling the caller's cell slot once per tile. The
 * callbacks and the dialog state passed in are routed to the matching tile class.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ResponsiveGridContent(
    private val onProjects: () -> Unit,
    private val dialog: MutableState<String?>,
    private val onTeams: () -> Unit,
    private val onReports: () -> Unit,
) {
    @Composable
    operator fun invoke(cell: @Composable (@Composable () -> Unit) -> Unit) {
        // The call order sets the tile order: projects, decisions, budget, teams, reports,
        // documents. Budget and documents write to one dialog state, so the later click replaces
        // the earlier key.
        cell { ProjectsHub(onProjects)() }
        cell { DecisionsCell(dialog)() }
        cell { BudgetCell(dialog)() }
        cell { TeamsCell(onTeams)() }
        cell { ReportsCell(onReports)() }
        cell { DocumentsCell(dialog)() }
    }
}
