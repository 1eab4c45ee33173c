/*
 * Reopens a locally saved report draft: it looks the draft up by the route's key among the drafts
 * stored for the current owner, then fills ReportForm from it, or shows Missing when none matches.
 */
package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pl.cytevex.app.report.listLocalReportDrafts
import pl.cytevex.app.report.localReportDraftOwner
import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.UiState

internal class DraftReportRoute(
    private val state: UiState,
    private val nav: NavHostController,
    private val vm: AppViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val context = LocalContext.current
        val key = entry.arguments?.getString("key")
        // Drafts are read from the context each time this recomposes, and the first draft whose
        // key equals the argument wins.
        val reportDraft = listLocalReportDrafts(context, localReportDraftOwner(context)).firstOrNull { it.key == key }
        if (reportDraft == null) {
            Missing(nav)
        } else {
            ReportForm(state, reportDraft.taskId, reportDraft.draft.kind, reportDraft.sessionId, nav, vm, localProjectId = reportDraft.projectId, reportId = reportDraft.draft.reportId, draftKey = reportDraft.key)
        }
    }
}
