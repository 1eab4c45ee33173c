/*
 * Click handler that assigns a chosen work scope's id and name to one segment, reports the updated
 * list through onChange, then clears scopeIndex to close the picker.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState
import pl.cytevex.app.data.ProjectWorkScope

internal class ApplyScopeToSegment(
    private val segments: List<ReportWorkSegment>,
    private val index: Int,
    private val scope: ProjectWorkScope,
    private val onChange: Function1<List<ReportWorkSegment>, Unit>,
    private val scopeIndex: MutableState<Int?>,
) : Function0<Unit> {
    override fun invoke() {
        // If index is out of range, no segment changes, but scopeIndex is still cleared.
        segments.getOrNull(index)?.let { segment ->
            segments.updateSegment(
                onChange,
                index,
                segment.copy(workScopeId = scope.id, workScope = scope.name),
            )
        }
        scopeIndex.value = null
    }
}
