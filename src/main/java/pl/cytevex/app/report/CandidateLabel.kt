/*
 * Shows a split candidate as local date and time in the given zone, followed by the UTC offset.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Composable
internal fun RowScope.CandidateLabel(candidate: Instant, zone: ZoneId) {
    val zoned = candidate.atZone(zone)
    // The offset tells apart instants that share one wall-clock time, e.g. 02:30 (UTC+02:00) and
    // 02:30 (UTC+01:00).
    Text("${zoned.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))} (UTC${zoned.offset})")
}
