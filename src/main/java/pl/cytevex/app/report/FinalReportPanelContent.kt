/*
 * Renders the recorded-hours panel inside a column: a header row with an optional status badge,
 * then one of three bodies chosen by load state. While sessionLoading is true a spinner shows.
 * When loading has ended with a null session, an error text and a button calling onRetrySession
 * show. Otherwise the session's workedSeconds total shows, followed by either the first work
 * segment's times or the session's own start and end. Both SegmentTimes callbacks go to
 * primaryTimeTarget, told apart only by the true or false flag.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pl.cytevex.app.data.repositories.ReportSessionRuntime

@Composable
internal fun ColumnScope.FinalReportPanelContent(
    sessionLoading: Boolean,
    session: ReportSessionRuntime?,
    onRetrySession: () -> Unit,
    workSegments: List<ReportWorkSegment>,
    busy: Boolean,
    primaryTimeTarget: (Boolean) -> Unit
) {
Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
    Icon(Icons.Outlined.Schedule, contentDescription = null, Modifier.size(24.dp), tint = Purple)
    Spacer(Modifier.width(8.dp))
    Text("Rejestrowane godziny", Modifier.weight(1f), fontSize = 15.sp, fontWeight = FontWeight.Bold)
    // The badge appears only once a session exists, and any status other than "FINISHED" gets the
    // same in-progress label.
    session?.let {
        Badge(if (it.status == "FINISHED") "FINISHED" else "W toku", Green)
    }
}
// sessionLoading is checked before session, so a non-null session stays hidden while a reload
// runs.
if (sessionLoading) Row(verticalAlignment = Alignment.CenterVertically) {
    CircularProgressIndicator(Modifier.size(20.dp))
    Spacer(Modifier.width(10.dp))
    Text("Pobieranie sesji…", color = Muted)
} else if (session == null) {
    ErrorText("Nie potwierdzono sesji. Zachowaj szkic i spróbuj ponownie.")
    OutlinedButton(onRetrySession, Modifier.fillMaxWidth()) { Text("Ponów pobieranie") }
} else {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text("Łącznie z licznika", Modifier.weight(1f), color = Muted, fontSize = 12.sp)
        Text(
            duration(session.workedSeconds),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 26.sp
        )
    }
    // Only the first segment is shown, and its range label appears only when more segments exist:
    // a size of 3 shows it, a size of 1 does not. An empty list falls back to the session's start
    // and end cells.
    workSegments.firstOrNull()?.let { segment ->
        if (workSegments.size > 1) Text("Godziny zakresu 1", color = Muted, fontSize = 12.sp)
        SegmentTimes(
            segment,
            busy,
            { primaryTimeTarget(true) },
            { primaryTimeTarget(false) }
        )
    } ?: Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
        TimeCell("Start", session.startedAt, Modifier.weight(1f))
        TimeCell("Koniec", session.endedAt, Modifier.weight(1f))
    }
}
}
