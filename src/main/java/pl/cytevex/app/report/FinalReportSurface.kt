/*
 * Frames the final report action area in a Surface with the Ink colour and a 1 dp Line border, and
 * leaves all layout and button behaviour to FinalReportScreenBody.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package pl.cytevex.app.report

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope

import pl.cytevex.app.data.ProjectWorkScope
import pl.cytevex.app.data.repositories.ReportSessionRuntime

@Composable
internal fun FinalReportSurface(
    feedback: String?, busy: Boolean, onSave: () -> Unit, onSend: () -> Unit,
    coroutine: CoroutineScope,
    workSegments: List<ReportWorkSegment>, session: ReportSessionRuntime?, scopes: List<ProjectWorkScope>,
    scopeId: String, note: String, workTarget: BringIntoViewRequester, items: List<ReportMeasuredItem>,
    itemTarget: BringIntoViewRequester, checklist: Int, checkTarget: BringIntoViewRequester
) {
    Surface(color = Ink, border = androidx.compose.foundation.BorderStroke(1.dp, Line)) {
        // Arguments are passed by position in declaration order, and several share a type (three
        // BringIntoViewRequesters, and the scopeId and note strings), so a swap would still
        // compile but route the wrong target or text.
        FinalReportScreenBody(feedback, busy, onSave, onSend, coroutine, workSegments, session, scopes, scopeId, note, workTarget, items, itemTarget, checklist, checkTarget)
    }
}
