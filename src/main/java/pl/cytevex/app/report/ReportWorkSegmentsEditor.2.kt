package pl.cytevex.app.report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle
import java.time.temporal.ChronoUnit
import pl.cytevex.app.data.repositories.ReportSessionRuntime

/**
 * Asks for the time at which a work segment should be split in two.
 * A blank segment bound falls back to the session's bound.
 */
@Composable
private fun SegmentSplitDialog(
    segment: ReportWorkSegment,
    runtime: ReportSessionRuntime?,
    onDismiss: () -> Unit,
    onSplit: (Instant, Instant, Instant) -> Unit,
) {
    val zone = ZoneId.systemDefault()
    val segmentStart = runCatching {
        // A blank segment bound falls back to the runtime bound. Any bound that cannot be parsed
        // becomes null, which turns off splitting.
        Instant.parse(segment.startedAt.ifBlank { runtime?.startedAt ?: "" })
    }.getOrNull()
    val segmentEnd = runCatching {
        Instant.parse(segment.endedAt.ifBlank { runtime?.endedAt ?: "" })
    }.getOrNull()
    // Without a runtime, or with a bound that cannot be parsed, the report range is null and
    // splitting stays off.
    val reportRangeStart = runCatching { Instant.parse(runtime?.startedAt) }.getOrNull()
    val reportRangeEnd = runCatching { Instant.parse(runtime?.endedAt) }.getOrNull()
    // A split needs a non-empty segment that lies wholly inside the report range.
    val splitPossible =
        segmentStart != null && segmentEnd != null && segmentStart < segmentEnd &&
            reportRangeStart != null && reportRangeEnd != null &&
            segmentStart >= reportRangeStart &&
            segmentEnd <= reportRangeEnd
    // Midpoint of the segment, rounded down to a full minute when that stays inside the segment.
    val defaultSplitAt = if (!splitPossible || segmentStart == null || segmentEnd == null) {
        null
    } else {
        // Example: 08:00 to 09:45 gives a midpoint of 08:52:30, which is shown as 08:52. For
        // 08:00:10 to 08:00:50, the truncated 08:00:00 falls before the start, so the raw midpoint
        // 08:00:30 is used.
        val midpoint = segmentStart.plus(Duration.between(segmentStart, segmentEnd).dividedBy(2))
        midpoint.truncatedTo(ChronoUnit.MINUTES).takeIf { it > segmentStart && it < segmentEnd }
            ?: midpoint
    }
    val splitClockFormatter = DateTimeFormatter.ofPattern("HH:mm").withResolverStyle(ResolverStyle.STRICT)
    // Keyed on the raw segment strings only. If just the runtime fallback bounds change, the typed
    // text is kept.
    var splitAtValue by remember(segment.startedAt, segment.endedAt) {
        mutableStateOf(defaultSplitAt?.atZone(zone)?.format(splitClockFormatter).orEmpty())
    }
    var splitError by remember { mutableStateOf<String?>(null) }
    var splitSuggestions by remember { mutableStateOf<List<Instant>>(emptyList()) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                enabled = splitPossible,
                onClick = {
                    if (!splitPossible || segmentStart == null || segmentEnd == null) return@TextButton
                    val splitAt = parseReportLocalTimeInstant(splitAtValue)
                    if (
                        splitAt == null ||
                        !splitAt.isAfter(segmentStart) ||
                        !splitAt.isBefore(segmentEnd)
                    ) {
                        splitError = "Podaj godzinę wewnątrz wybranego zakresu."
                        // Suggestions are built only here, after the segment bounds have been
                        // checked.
                        splitSuggestions = buildAvailableSplitClockTimeSuggestions(
                            start = segmentStart,
                            end = segmentEnd,
                            splitAt = defaultSplitAt ?: segmentStart,
                            clockFormatter = splitClockFormatter,
                            zone = zone,
                        )
                        return@TextButton
                    }
                    onSplit(segmentStart, splitAt, segmentEnd)
                },
            ) {
                Text("Podziel")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Anuluj") }
        },
        title = { Text("Podziel zakres") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
                Text("O której godzinie rozpocząłeś kolejny zakres?", fontSize = 14.sp)
                if (splitPossible && segmentStart != null && segmentEnd != null) {
                    // Shown in the system zone, the same zone used for the default value in the
                    // field.
                    Text(
                        "${segmentStart.atZone(zone).format(DateTimeFormatter.ofPattern("dd.MM HH:mm"))} – ${segmentEnd.atZone(zone).format(DateTimeFormatter.ofPattern("dd.MM HH:mm"))}",
                        color = SegmentMuted,
                        fontSize = 13.sp,
                    )
                } else {
                    Text(
                        "Najpierw ustaw poprawny początek i koniec ostatniego zakresu.",
                        color = MaterialTheme.colorScheme.error,
                    )
                }
                OutlinedTextField(
                    value = splitAtValue,
                    onValueChange = { splitAtValue = it; splitError = null; splitSuggestions = emptyList() },
                    enabled = splitPossible,
                    label = { Text("Godzina") },
                    singleLine = true,
                )
                Text(
                    "Ta godzina zakończy poprzedni zakres. Jego opis i postęp zostaną zachowane.",
                    color = SegmentMuted,
                    fontSize = 13.sp,
                )
                splitError?.let {
                    Text(it, color = MaterialTheme.colorScheme.error, fontSize = 13.sp)
                }
                // Tapping a suggestion splits right away and skips the typed text. The null checks
                // only narrow the captured bounds.
                splitSuggestions.forEach { splitAt ->
                    TextButton(
                        onClick = {
                            val lower = segmentStart ?: return@TextButton
                            val upper = segmentEnd ?: return@TextButton
                            onSplit(lower, splitAt, upper)
                        },
                    ) {
                        Column(horizontalAlignment = Alignment.Start) {
                            Text(splitAt.atZone(zone).format(DateTimeFormatter.ofPattern("HH:mm")), fontSize = 14.sp, fontWeight = FontWeight.Medium)
                            Text(
                                splitAt.atZone(zone).format(DateTimeFormatter.ofPattern("dd.MM HH:mm")),
                                color = SegmentMuted,
                                fontSize = 12.sp,
                            )
                        }
                    }
                }
            }
        },
    )
}

private val SegmentMuted = Color(0xFFAABAD1)
