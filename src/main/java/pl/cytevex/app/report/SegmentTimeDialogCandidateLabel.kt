/*
 * Renders one candidate instant as local HH:mm plus its UTC offset, so the two occurrences of one
 * wall-clock time after a clock change can be told apart.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

private class SegmentTimeDialogCandidateLabel(
    private val candidate: Instant,
    private val zone: ZoneId
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            candidate.atZone(zone).format(DateTimeFormatter.ofPattern("HH:mm")) +
                " (UTC${candidate.atZone(zone).offset})"
        )
    }
}
