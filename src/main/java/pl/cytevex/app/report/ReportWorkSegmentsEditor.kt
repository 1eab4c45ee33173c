package pl.cytevex.app.report

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import pl.cytevex.app.data.ProjectWorkScope
import pl.cytevex.app.data.repositories.ReportSessionRuntime

private val SegmentGreen = Color(0xFF00EE82)
private val SegmentPurple = Color(0xFF7934FF)
private val SegmentLine = Color(0xFF2D405D)
private val SegmentMuted = Color(0xFFAABAD1)
private val SegmentShape = RoundedCornerShape(12.dp)

@Composable
fun ReportWorkSegmentsEditor(
    segments: List<ReportWorkSegment>,
    session: ReportSessionRuntime?,
    scopes: List<ProjectWorkScope>,
    busy: Boolean,
    attempted: Boolean,
    onChange: (List<ReportWorkSegment>) -> Unit,
    modifier: Modifier = Modifier,
    primaryTimeInHeader: Boolean = false
) {
    // Dialog state stores list positions, not segments, so each dialog below looks the segment up
    // again with getOrNull in case the list shrank while it was open.
    var scopeIndex by remember { mutableStateOf<Int?>(null) }
    // Holds the segment index plus true when editing its start time and false when editing its end
    // time.
    var timeTarget by remember { mutableStateOf<Pair<Int, Boolean>?>(null) }
    var removeIndex by remember { mutableStateOf<Int?>(null) }
    var splitIndex by remember { mutableStateOf<Int?>(null) }

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        segments.forEachIndexed { index, segment ->
            val number = index + 1
            Column(
                Modifier.fillMaxWidth().border(1.dp, SegmentLine, SegmentShape)
                    .background(Color(0xFF091321), SegmentShape).padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = if (index == 0) "Wykonana praca" else "Wykonana praca · $number",
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 22.sp
                    )
                    // The first segment has no remove button, so the list never drops below one
                    // segment through this editor.
                    if (index > 0) {
                        IconButton(
                            onClick = { removeIndex = index },
                            modifier = Modifier.size(48.dp),
                            enabled = !busy
                        ) {
                            Icon(
                                Icons.Outlined.Close,
                                "Usuń zakres $number",
                                tint = SegmentMuted
                            )
                        }
                    }
                }
                Text(
                    text = "Podsumuj wykonany zakres",
                    color = SegmentMuted,
                    fontSize = 12.sp
                )

                // When primaryTimeInHeader is set, the first segment's times are edited elsewhere,
                // so only later segments get their own time row here.
                if (index > 0 || !primaryTimeInHeader) {
                    SegmentTimes(
                        segment,
                        busy,
                        { timeTarget = index to true },
                        { timeTarget = index to false })
                }

                Text("Zakres prac projektu *", color = Color.White, fontSize = 14.sp)
                OutlinedButton(
                    onClick = { scopeIndex = index },
                    modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp)
                        .semantics { contentDescription = "Zakres prac $number" },
                    enabled = !busy,
                    shape = SegmentShape,
                    border = BorderStroke(
                        1.dp,
                        if (attempted && segment.workScopeId.isBlank()) MaterialTheme.colorScheme.error else SegmentLine
                    ),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 8.dp)
                ) {
                    // The lookup covers all scopes, including cancelled ones. An id not in the
                    // list shows the placeholder text.
                    val scope = scopes.firstOrNull { it.id == segment.workScopeId }
                    Text(
                        scope?.name ?: "Wybierz zakres prac",
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        fontSize = 14.sp,
                        lineHeight = 19.sp
                    )
                    Icon(Icons.Outlined.ExpandMore, null, modifier = Modifier.size(20.dp))
                }

                OutlinedTextField(
                    value = segment.description,
                    onValueChange = {
                        segments.updateSegment(
                            onChange,
                            index,
                            segment.copy(description = it.take(1000))
                        )
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !busy,
                    singleLine = false,
                    textStyle = LocalTextStyle.current.copy(fontSize = 14.sp, lineHeight = 19.sp),
                    label = { Text("Opis pracy *") },
                    placeholder = { Text("Co zostało wykonane?") },
                    supportingText = {
                        Text(
                            "${segment.description.length}/1000",
                            Modifier.fillMaxWidth(),
                            textAlign = TextAlign.End
                        )
                    },
                    isError = attempted && segment.description.isBlank(),
                    maxLines = 8,
                    minLines = 2,
                    shape = SegmentShape
                )

                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    OutlinedTextField(
                        value = segment.problems,
                        onValueChange = {
                            segments.updateSegment(
                                onChange,
                                index,
                                segment.copy(problems = it.take(500))
                            )
                        },
                        modifier = Modifier.weight(1f),
                        enabled = !busy,
                        textStyle = LocalTextStyle.current.copy(fontSize = 14.sp, lineHeight = 19.sp),
                        label = { Text("Problemy") },
                        placeholder = { Text("Opcjonalnie") },
                        maxLines = 5,
                        shape = SegmentShape
                    )

                    // Only the last segment offers adding another, and only while there are fewer
                    // than 50 segments.
                    if (index == segments.lastIndex) {
                        ReportAddIcon(
                            "Dodaj kolejny zakres",
                            !busy && segments.size < 50
                        ) { splitIndex = index }
                    }
                }
            }

            Column(
                Modifier.fillMaxWidth().border(1.dp, SegmentLine, SegmentShape)
                    .background(Color(0xFF091321), SegmentShape).padding(horizontal = 10.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Top
            ) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        if (segments.size == 1) "Status" else "Status · zakres $number",
                        Modifier.weight(1f),
                        color = Color.White,
                        fontSize = 15.sp
                    )
                    Text(
                        if (segment.completionPercent == 100) "Zakończone" else "W trakcie",
                        color = Color.White,
                        fontSize = 12.sp,
                        modifier = Modifier.background(SegmentPurple.copy(alpha = .2f), SegmentShape)
                            .border(1.dp, SegmentPurple, SegmentShape)
                            .padding(horizontal = 10.dp, vertical = 6.dp)
                    )
                }
                Text("${segment.completionPercent}%", color = SegmentGreen, fontSize = 28.sp, fontWeight = FontWeight.Bold, lineHeight = 32.sp)
                Slider(
                    value = segment.completionPercent.toFloat(),
                    onValueChange = {
                        segments.updateSegment(onChange, index, segment.copy(completionPercent = it.roundToInt()))
                    },
                    modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp)
                        .semantics { contentDescription = "Procent wykonania zakresu $number" },
                    enabled = !busy,
                    valueRange = 0f..100f,
                    colors = SliderDefaults.colors(
                        thumbColor = SegmentGreen,
                        activeTrackColor = SegmentGreen,
                        inactiveTrackColor = SegmentLine
                    )
                )
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                    Text("0%", color = SegmentMuted, fontSize = 12.sp)
                    Text("100%", color = SegmentMuted, fontSize = 12.sp)
                }
            }
        }

        // Validation runs on every recomposition, but its message only appears after a save has
        // been attempted.
        validateReportWorkSegments(segments, session, scopes)?.takeIf { attempted }?.let {
            Text(it, color = MaterialTheme.colorScheme.error, fontSize = 13.sp)
        }
    }

    scopeIndex?.let { index ->
        var query by remember(index) { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { scopeIndex = null },
            confirmButton = {
                TextButton(onClick = { scopeIndex = null }) { Text("Anuluj") }
            },
            title = { Text("Wybierz zakres prac") },
            text = {
                Column {
                    OutlinedTextField(
                        value = query,
                        onValueChange = { query = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Szukaj") },
                        singleLine = true
                    )
                    Column(Modifier.heightIn(max = 340.dp).verticalScroll(rememberScrollState())) {
                        // Cancelled scopes are never offered
                        val available = scopes.filter {
                            // The name match ignores case, and an empty query matches every name.
                            it.status != "CANCELLED" && it.name.contains(query, ignoreCase = true)
                        }
                        available.forEach { scope ->
                            TextButton(
                                onClick = {
                                    segments.getOrNull(index)?.let {
                                        // If the segment was removed while the picker was open,
                                        // nothing is written, but the picker still closes.
                                        segments.updateSegment(onChange, index, it.copy(workScopeId = scope.id))
                                    }
                                    scopeIndex = null
                                },
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                Text(scope.name, Modifier.fillMaxWidth())
                            }
                        }
                        if (available.isEmpty()) {
                            Text(
                                if (query.isBlank()) "Projekt nie ma dostępnych zakresów."
                                else "Brak zakresów pasujących do wyszukiwania."
                            )
                        }
                    }
                }
            }
        )
    }

    timeTarget?.let { (index, start) ->
        segments.getOrNull(index)?.let { segment ->
            // A blank segment time falls back to the session's time
            val current = if (start) {
                segment.startedAt.ifBlank { session?.startedAt ?: "" }
            } else {
                segment.endedAt.ifBlank { session?.endedAt ?: "" }
            }
            SegmentTimeDialog(
                current,
                session,
                if (start) "Rozpoczęcie zakresu" else "Zakończenie zakresu",
                { timeTarget = null }
            ) { value ->
                segments.updateSegment(
                    onChange,
                    index,
                    if (start) segment.copy(startedAt = value) else segment.copy(endedAt = value)
                )
                // The dialog closes only after the chosen value has been written back.
                timeTarget = null
            }
        }
    }

    splitIndex?.let { index ->
        segments.getOrNull(index)?.let { segment ->
            SegmentSplitDialog(segment, session, { splitIndex = null }) { lower, split, upper ->
                // Only the last segment can be split into a new one
                if (!busy && index == segments.lastIndex && segments.size < 50) {
                    onChange(
                        segments.mapIndexed { i, current ->
                            if (i == index) {
                                // The last segment is narrowed to lower..split and the new segment
                                // covers split..upper. For example, 08:00–16:00 split at 12:00
                                // gives 08:00–12:00 and 12:00–16:00.
                                current.copy(startedAt = lower.toString(), endedAt = split.toString())
                            } else {
                                current
                            }
                        } + ReportWorkSegment(startedAt = split.toString(), endedAt = upper.toString())
                    )
                }
                // The dialog closes even when the split was refused.
                splitIndex = null
            }
        }
    }

    removeIndex?.let { index ->
        AlertDialog(
            onDismissRequest = { removeIndex = null },
            confirmButton = {
                TextButton(onClick = {
                    onChange(segments.filterIndexed { i, _ -> i != index })
                    removeIndex = null
                }) { Text("Usuń") }
            },
            dismissButton = {
                TextButton(onClick = { removeIndex = null }) { Text("Anuluj") }
            },
            title = { Text("Usunąć zakres ${index + 1}?") },
            text = { Text("Dane tego zakresu zostaną usunięte z raportu.") }
        )
    }
}

/**
 * Returns a new list with only the given position replaced. An out-of-range index still calls
 * onChange with an unchanged copy.
 */
private fun List<ReportWorkSegment>.updateSegment(
    onChange: (List<ReportWorkSegment>) -> Unit,
    index: Int,
    segment: ReportWorkSegment
) = onChange(mapIndexed { i, current -> if (i == index) segment else current })
