package pl.cytevex.app.report

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Composable
fun ReportAddIcon(
    description: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(48.dp),
        enabled = enabled,
    ) {
        // The 18% purple circle stays the same when disabled; only the tint switches to muted.
        Icon(
            Icons.Outlined.Add,
            contentDescription = description,
            modifier = Modifier.size(28.dp).background(
                color = SegmentPurple.copy(alpha = 0.18f),
                shape = CircleShape,
            ),
            tint = if (enabled) SegmentPurple else SegmentMuted,
        )
    }
}

@Composable
fun SegmentTimes(
    segment: ReportWorkSegment,
    busy: Boolean,
    onStart: () -> Unit,
    onEnd: () -> Unit,
) {
    // Dates are taken in the device's current zone, so one instant can fall on different calendar
    // days on differently configured devices.
    val zone = ZoneId.systemDefault()
    // Any parse failure yields null rather than throwing, so a malformed or unset timestamp
    // degrades the labels instead of breaking composition.
    val start = runCatching { Instant.parse(segment.startedAt).atZone(zone) }.getOrNull()
    val end = runCatching { Instant.parse(segment.endedAt).atZone(zone) }.getOrNull()
    // When the start is unparseable, the placeholder is shown alone, even if the end parses.
    val dateLabel = start?.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) ?: "Brak daty"
    // Shows a date range when the segment ends on a different day than it starts
    val dateSummary = if (start == null || end == null || start.toLocalDate() == end.toLocalDate()) {
        dateLabel
    } else {
        "$dateLabel – ${end.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))}"
    }
    Text(dateSummary, color = SegmentMuted, fontSize = 12.sp)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Both cells weigh 1f, so each gets half the row width after the 8dp gap.
        SegmentTimeCell(
            label = "Start pracy",
            value = segment.startedAt,
            busy = busy,
            modifier = Modifier.weight(1f),
            onClick = onStart,
        )
        SegmentTimeCell(
            label = "Koniec pracy",
            value = segment.endedAt,
            busy = busy,
            modifier = Modifier.weight(1f),
            onClick = onEnd,
        )
    }
}

private val SegmentPurple = Color(0xFF7934FF)
private val SegmentMuted = Color(0xFFAABAD1)
