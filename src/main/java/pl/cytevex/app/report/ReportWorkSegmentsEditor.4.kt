package pl.cytevex.app.report

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

private val SegmentLine = Color(0xFF2D405D)
private val SegmentMuted = Color(0xFFAABAD1)
private val SegmentShape = RoundedCornerShape(12.dp)

// One editable time cell: a label above a tappable outlined button that displays
// the segment's time in the local zone, or a placeholder when it can't be parsed.
@Composable
private fun SegmentTimeCell(
    label: String,
    value: String,
    busy: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // Any value Instant.parse rejects (blank, malformed, missing zone) becomes null instead of
    // throwing, so the cell shows the placeholder. The hour follows the device's current time
    // zone, so it changes when that zone changes.
    val time = runCatching { Instant.parse(value).atZone(ZoneId.systemDefault()) }.getOrNull()
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(label, color = SegmentMuted, fontSize = 12.sp)
        // Disabled while busy so a second edit can't start mid-operation; the 48dp minimum height
        // keeps the tap target usable.
        OutlinedButton(
            onClick = onClick,
            enabled = !busy,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .semantics {
                    // Screen readers get the label plus an edit hint, since the visible text is
                    // only the time.
                    contentDescription = "$label — edytuj godzinę"
                },
            shape = SegmentShape,
            border = BorderStroke(1.dp, SegmentLine),
            contentPadding = PaddingValues(horizontal = 10.dp)
        ) {
            // The placeholder keeps the HH:mm shape; weight(1f) pushes the icon to the trailing
            // edge.
            Text(
                time?.format(DateTimeFormatter.ofPattern("HH:mm")) ?: "\u2013\u2013:\u2013\u2013",
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 15.sp
            )
            // Decorative only; the button's semantics already describe the action.
            Icon(Icons.Outlined.Edit, contentDescription = null, modifier = Modifier.size(18.dp), tint = SegmentMuted)
        }
    }
}
