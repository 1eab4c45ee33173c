/*
 * Runs the send callback, then scrolls the form to the first section that fails validation. Work
 * segments, scope id and note are checked first, then measured items, then the checklist bits, and
 * only the first failing section is brought into view. The checklist counts as complete only when
 * its lowest three bits are all set, so 7 passes while 5 scrolls to the checklist.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package pl.cytevex.app.report

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.cytevex.app.data.ProjectWorkScope
import pl.cytevex.app.data.repositories.ReportSessionRuntime

internal class FinalReportSendAction(
    private val onSend: () -> Unit,
    private val coroutine: CoroutineScope,
    private val workSegments: List<ReportWorkSegment>,
    private val session: ReportSessionRuntime?,
    private val scopes: List<ProjectWorkScope>,
    private val scopeId: String,
    private val note: String,
    private val workTarget: BringIntoViewRequester,
    private val items: List<ReportMeasuredItem>,
    private val itemTarget: BringIntoViewRequester,
    private val checklist: Int,
    private val checkTarget: BringIntoViewRequester,
) : () -> Unit {
    override fun invoke() {
        // The send callback runs first and at once, whatever the validation later finds.
        onSend()
        // Scroll to the first section that fails validation.
        coroutine.launch {
            // Segment validation is skipped for an empty list, so no segments alone is not an
            // error here.
            val scopeError = if (workSegments.isNotEmpty()) validateReportWorkSegments(workSegments, session, scopes) else null
            when {
                scopeError != null || scopeId.isBlank() || note.isBlank() -> workTarget.bringIntoView()
                validateReportMeasuredItems(items) != null -> itemTarget.bringIntoView()
                (checklist and 0x07) != 0x07 -> checkTarget.bringIntoView()
            }
        }
    }
}
