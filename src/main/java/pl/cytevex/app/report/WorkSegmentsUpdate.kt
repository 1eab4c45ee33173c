/*
 * Callback for a time field edit: it writes the new value into the first work segment, as
 * startedAt when start is true and endedAt otherwise, hands the rebuilt list to onWorkSegments,
 * then clears primaryTimeTarget.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class WorkSegmentsUpdate(
    private val onWorkSegments: (List<ReportWorkSegment>) -> Unit,
    private val workSegments: List<ReportWorkSegment>,
    private val start: Boolean,
    private val primaryTimeTarget: MutableState<Boolean?>
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(value: String) {
        onWorkSegments(
            workSegments
                .mapIndexed { index, segment ->
                    if (index == 0) {
                        if (start) {
                            segment.copy(startedAt = value)
                        } else {
                            segment.copy(endedAt = value)
                        }
                    } else {
                        segment
                    }
                }
        )
        // Cleared only after the new list has been delivered.
        primaryTimeTarget.value = null
    }
}
