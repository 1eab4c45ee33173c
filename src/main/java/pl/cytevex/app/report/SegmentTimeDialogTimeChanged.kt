/*
 * Edit handler for the time field: stores the new text and clears the offered ambiguous
 * candidates, since they came from the previous input.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState
import java.time.Instant

internal class SegmentTimeDialogTimeChanged(
    private val timeDelegate: MutableState<String>,
    private val ambiguousTimesDelegate: MutableState<List<Instant>>
) : (String) -> Unit {
    override fun invoke(value: String) {
        timeDelegate.value = value
        ambiguousTimesDelegate.value = emptyList()
    }
}
