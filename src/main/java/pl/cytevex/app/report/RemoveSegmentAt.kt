/*
 * Click handler that removes the segment at index, passes the new list to onChange, and closes the
 * removal prompt.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState

internal class RemoveSegmentAt(
    private val onChange: Function1<List<ReportWorkSegment>, Unit>,
    private val segments: List<ReportWorkSegment>,
    private val index: Int,
    private val removeIndex: MutableState<Int?>,
) : Function0<Unit> {
    override fun invoke() {
        // An index matching no position yields a copy with every segment kept.
        onChange(segments.filterIndexed { i, _ -> i != index })
        removeIndex.value = null
    }
}
