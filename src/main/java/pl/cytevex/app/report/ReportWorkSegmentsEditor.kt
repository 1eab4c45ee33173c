/*
 * Renders a Compose editor for a report's list of work segments, together with the dialogs that
 * edit them. ReportWorkSegmentsEditor draws a work card and a status card for each segment. It
 * never changes the list it receives; each edit is sent as a whole new list through onChange,
 * mostly via updateSegment. Four remembered values decide which dialog is open (scope picker, time
 * dialog, split dialog or removal confirmation), and each dialog clears its value when it closes.
 * Times are stored as ISO instant strings, parsed with Instant.parse and shown in the device's
 * default zone; a blank segment time falls back to the session's start or end. New segments are
 * created only by SegmentSplitDialog, which cuts the last segment at a chosen clock time.
 */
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Edit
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
import androidx.compose.runtime.MutableState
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
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle
import java.time.temporal.ChronoUnit
import kotlin.math.roundToInt
import pl.cytevex.app.data.ProjectWorkScope
import pl.cytevex.app.data.repositories.ReportSessionRuntime


/**
 * Shared colours and corner shape used by the segment cards, time cells, add icon and dialogs in
 * this file.
 */
private val SegmentGreen = Color(0xFF00EE82)
private val SegmentPurple = Color(0xFF7934FF)
private val SegmentLine = Color(0xFF2D405D)
private val SegmentMuted = Color(0xFFAABAD1)
private val SegmentShape = RoundedCornerShape(12.dp)

/**
 * Stateless over the segments: the caller owns the list and must feed each list passed to onChange
 * back in as segments, otherwise edits are lost. busy disables every input, and attempted turns on
 * the error borders and the validation message.
 */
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
    // Index of the segment whose scope picker is open; null while the picker is closed.
    var scopeIndex by remember { mutableStateOf<Int?>(null) }
    // Segment index paired with true when its start time is being edited, or false for its end
    // time; null while the time dialog is closed.
    var timeTarget by remember { mutableStateOf<Pair<Int, Boolean>?>(null) }
    // Index waiting for removal confirmation; the list is filtered only when the dialog is
    // confirmed.
    var removeIndex by remember { mutableStateOf<Int?>(null) }
    // Index of the segment offered for splitting. Only the last segment's add icon sets it.
    var splitIndex by remember { mutableStateOf<Int?>(null) }

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // number is the 1-based label used in titles and accessibility descriptions, so segment
        // index 2 is shown as 3.
        segments.forEachIndexed { index, segment ->
            val number = index + 1
            Column(
                Modifier.fillMaxWidth().border(1.dp, SegmentLine, SegmentShape)
                    .background(Color(0xFF091321), SegmentShape).padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The first segment's title has no number; later ones append it.
                    Text(
                        text = if (index == 0) "Wykonana praca" else "Wykonana praca · $number",
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 22.sp
                    )
                    // The first segment can never be removed, so the list never becomes empty
                    // through this editor.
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

                // The start and end cells are hidden only for the first segment, and only when
                // primaryTimeInHeader is true.
                if (index > 0 || !primaryTimeInHeader) {
                    SegmentTimes(
                        segment,
                        busy,
                        { timeTarget = index to true },
                        { timeTarget = index to false })
                }

                Text("Zakres prac projektu *", color = Color.White, fontSize = 14.sp)
                // The border turns to the error colour once a save was attempted while workScopeId
                // is still blank.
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
                    // The label is looked up by id in the current scopes. An id missing from
                    // scopes shows the placeholder even when the segment stores a workScope name.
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

                // Input is cut to 1000 characters before it is sent, so pasting 1200 characters
                // keeps the first 1000 and the counter never goes past 1000/1000.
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
                    // Problems are optional and are cut to 500 characters the same way.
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

                    // Only the last segment shows the add icon. It is enabled while not busy and
                    // with fewer than 50 segments, and it opens the split dialog instead of
                    // appending an empty segment.
                    if (index == segments.lastIndex) {
                        ReportAddIcon(
                            "Dodaj kolejny zakres",
                            !busy && segments.size < 50
                        ) { splitIndex = index }
                    }
                }
            }

            // Status card for the same segment, drawn directly below its work card.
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
                    // Exactly 100 percent counts as finished; every other value shows as in
                    // progress.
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
                // The slider reports floats, which are rounded to whole percent, so 42.6 is stored
                // as 43.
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

        // The validation message for the whole list appears only after a save attempt; before that
        // the result is dropped by takeIf.
        validateReportWorkSegments(segments, session, scopes)?.takeIf { attempted }?.let {
            Text(it, color = MaterialTheme.colorScheme.error, fontSize = 13.sp)
        }
    }

    scopeIndex?.let { index ->
        var query by remember(index) { mutableStateOf("") }
        // Scope picker. Choosing a scope or cancelling closes it; the search query is remembered
        // per index, so it starts empty for each segment.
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
                    // The list is capped at 340 dp and scrolls, so long scope lists keep the
                    // search field visible.
                    Column(Modifier.heightIn(max = 340.dp).verticalScroll(rememberScrollState())) {
                        // Cancelled scopes are never offered
                        val available = scopes.filter {
                            // A blank query matches every name, because every string contains the
                            // empty string.
                            it.status != "CANCELLED" && it.name.contains(query, ignoreCase = true)
                        }
                        available.forEach { scope ->
                            TextButton(
                                onClick = {
                                    segments.getOrNull(index)?.let {
                                        // getOrNull skips the write if the list shrank while the
                                        // dialog was open. Id and display name are written
                                        // together so they stay consistent.
                                        segments.updateSegment(onChange, index, it.copy(workScopeId = scope.id, workScope = scope.name))
                                    }
                                    scopeIndex = null
                                },
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                Text(scope.name, Modifier.fillMaxWidth())
                            }
                        }
                        // Separates a project with no offered scopes (blank query) from a search
                        // with no matches.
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

    // Time dialog for one bound of one segment. It is skipped when the stored index no longer
    // exists in the list.
    timeTarget?.let { (index, start) ->
        segments.getOrNull(index)?.let { segment ->
            // A blank segment time falls back to the session's time
            val current = if (start) {
                segment.startedAt.ifBlank { session?.startedAt ?: "" }
            } else {
                segment.endedAt.ifBlank { session?.endedAt ?: "" }
            }
            // The dialog receives the resolved value, so for a blank segment time it starts at the
            // session's time.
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
                // The dialog closes only after a value was saved; SegmentTimeDialog keeps itself
                // open on errors.
                timeTarget = null
            }
        }
    }

    // Split flow. The dialog returns the resolved lower bound, the split instant and the upper
    // bound.
    splitIndex?.let { index ->
        segments.getOrNull(index)?.let { segment ->
            SegmentSplitDialog(segment, session, { splitIndex = null }) { lower, split, upper ->
                // Only the last segment can be split into a new one
                if (!busy && index == segments.lastIndex && segments.size < 50) {
                    // The split segment keeps its description, scope and progress, and a new
                    // segment with the constructor's other defaults is appended. Splitting
                    // 08:00–16:00 at 12:00 gives 08:00–12:00 and 12:00–16:00.
                    onChange(
                        segments.mapIndexed { i, current ->
                            if (i == index) {
                                // lower and upper may come from the session fallback, so blank
                                // bounds of the split segment become explicit instants here.
                                current.copy(startedAt = lower.toString(), endedAt = split.toString())
                            } else {
                                current
                            }
                        } + ReportWorkSegment(startedAt = split.toString(), endedAt = upper.toString())
                    )
                }
                // The dialog closes even when the guard above refused the split.
                splitIndex = null
            }
        }
    }

    // Removal confirmation. Confirming sends the list without that index; later segments shift
    // down by one.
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
 * Builds a new list in which only position index is replaced and passes it to onChange. The
 * receiver is left untouched. An index outside the list still triggers onChange, with a list equal
 * to the old one.
 */
internal fun List<ReportWorkSegment>.updateSegment(
    onChange: (List<ReportWorkSegment>) -> Unit,
    index: Int,
    segment: ReportWorkSegment
) = onChange(mapIndexed { i, current -> if (i == index) segment else current })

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
    // SegmentSplitDialog works in the device's default zone for both typed clock times and
    // displayed dates.
    val zone = ZoneId.systemDefault()
    // The segment's bounds, with blank ones replaced by the session's. Malformed text yields null
    // instead of throwing.
    val segmentStart = runCatching {
        Instant.parse(segment.startedAt.ifBlank { runtime?.startedAt ?: "" })
    }.getOrNull()
    val segmentEnd = runCatching {
        Instant.parse(segment.endedAt.ifBlank { runtime?.endedAt ?: "" })
    }.getOrNull()
    // The session bounds themselves. A null or malformed session time is caught by runCatching and
    // yields null.
    val reportRangeStart = runCatching { Instant.parse(runtime?.startedAt) }.getOrNull()
    val reportRangeEnd = runCatching { Instant.parse(runtime?.endedAt) }.getOrNull()
    // A split needs a non-empty segment lying inside the session: for example, a segment
    // 09:00–12:00 within session 08:00–17:00 passes, while one ending at 17:30 does not.
    val splitPossible =
        segmentStart != null && segmentEnd != null && segmentStart < segmentEnd &&
            reportRangeStart != null && reportRangeEnd != null &&
            segmentStart >= reportRangeStart &&
            segmentEnd <= reportRangeEnd
    // Midpoint of the segment, rounded down to a full minute when that stays inside the segment.
    val defaultSplitAt = if (!splitPossible || segmentStart == null || segmentEnd == null) {
        null
    } else {
        // Example: 10:00:00 to 11:30:30 lasts 1:30:30, so the midpoint is 10:45:15, shown as
        // 10:45. For 10:00:20 to 10:00:50 the midpoint 10:00:35 truncates to 10:00:00, which is
        // not after the start, so the exact midpoint is kept.
        val midpoint = segmentStart.plus(Duration.between(segmentStart, segmentEnd).dividedBy(2))
        midpoint.truncatedTo(ChronoUnit.MINUTES).takeIf { it > segmentStart && it < segmentEnd }
            ?: midpoint
    }
    // STRICT resolving with HH rejects values such as 24:00 or 12:60 instead of rolling them over.
    val splitClockFormatter = DateTimeFormatter.ofPattern("HH:mm").withResolverStyle(ResolverStyle.STRICT)
    // The typed value resets to the default whenever the segment's stored bounds change.
    var splitAtValue by remember(segment.startedAt, segment.endedAt) {
        mutableStateOf(defaultSplitAt?.atZone(zone)?.format(splitClockFormatter).orEmpty())
    }
    // Error text and suggestions are cleared on every edit of the field.
    var splitError by remember { mutableStateOf<String?>(null) }
    var splitSuggestions by remember { mutableStateOf<List<Instant>>(emptyList()) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                enabled = splitPossible,
                onClick = {
                    if (!splitPossible || segmentStart == null || segmentEnd == null) return@TextButton
                    val splitTime = runCatching { LocalTime.parse(splitAtValue.trim(), splitClockFormatter) }.getOrNull()
                    val splitAt = splitTime?.let { time ->
                        generateSequence(segmentStart.atZone(zone).toLocalDate()) { it.plusDays(1) }
                            .takeWhile { !it.isAfter(segmentEnd.atZone(zone).toLocalDate()) }
                            .map { it.atTime(time).atZone(zone).toInstant() }
                            .firstOrNull { it > segmentStart && it < segmentEnd }
                    }
                    if (
                        splitAt == null ||
                        !splitAt.isAfter(segmentStart) ||
                        !splitAt.isBefore(segmentEnd)
                    ) {
                        // Covers both unparseable input and a time not falling inside the segment
                        // on any of its dates.
                        splitError = "Podaj godzinę wewnątrz wybranego zakresu."
                        // Suggestions are built around the default split time, or around the
                        // segment start when there is none;
                        // buildAvailableSplitClockTimeSuggestions drops values not strictly inside
                        // the segment.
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
                // When a split is impossible, the range is replaced by an instruction and both the
                // field and the confirm button are disabled.
                if (splitPossible && segmentStart != null && segmentEnd != null) {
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
                // Editing clears the previous error and suggestions so they never describe stale
                // input.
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
                // Each suggestion splits immediately at its exact instant, without the typed text
                // being parsed again.
                splitSuggestions.forEach { splitAt ->
                    TextButton(
                        onClick = {
                            val lower = segmentStart ?: return@TextButton
                            val upper = segmentEnd ?: return@TextButton
                            onSplit(lower, splitAt, upper)
                        },
                    ) {
                        Column(horizontalAlignment = Alignment.Start) {
                            // The clock time in bold, with the date and time below it to tell
                            // apart suggestions on different days.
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

/**
 * 48 dp touch target holding a 28 dp tinted circle; the tint turns muted when disabled.
 */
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

/**
 * Shows the segment's date, or a date range when it crosses midnight, above two time cells. The
 * clicks are handed to the caller, which opens the time dialog.
 */
@Composable
fun SegmentTimes(
    segment: ReportWorkSegment,
    busy: Boolean,
    onStart: () -> Unit,
    onEnd: () -> Unit,
) {
    val zone = ZoneId.systemDefault()
    // Unlike the time dialog, blank times are not replaced by session times here, so a blank bound
    // shows a placeholder and no date.
    val start = runCatching { Instant.parse(segment.startedAt).atZone(zone) }.getOrNull()
    val end = runCatching { Instant.parse(segment.endedAt).atZone(zone) }.getOrNull()
    val dateLabel = start?.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) ?: "Brak daty"
    // Shows a date range when the segment ends on a different day than it starts
    val dateSummary = if (start == null || end == null || start.toLocalDate() == end.toLocalDate()) {
        dateLabel
    } else {
        "$dateLabel – ${end.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))}"
    }
    // For example, 23:00 on 01.03 to 01:00 on 02.03 in the device zone shows a range of both
    // dates.
    Text(dateSummary, color = SegmentMuted, fontSize = 12.sp)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Each cell gets half the width; the caller decides what a click edits.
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
    // Blank or unparseable values yield null, which shows the placeholder instead of a time.
    val time = runCatching { Instant.parse(value).atZone(ZoneId.systemDefault()) }.getOrNull()
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(label, color = SegmentMuted, fontSize = 12.sp)
        OutlinedButton(
            onClick = onClick,
            enabled = !busy,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .semantics {
                    // The label is repeated in the accessibility description because the button
                    // text shows only the time.
                    contentDescription = "$label — edytuj godzinę"
                },
            shape = SegmentShape,
            border = BorderStroke(1.dp, SegmentLine),
            contentPadding = PaddingValues(horizontal = 10.dp)
        ) {
            Text(
                time?.format(DateTimeFormatter.ofPattern("HH:mm")) ?: "\u2013\u2013:\u2013\u2013",
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 15.sp
            )
            // Decorative icon; the button's own description already names the action.
            Icon(Icons.Outlined.Edit, contentDescription = null, modifier = Modifier.size(18.dp), tint = SegmentMuted)
        }
    }
}

/**
 * Edits the clock time of one instant on a fixed local date and saves only values inside the
 * session. DST gaps and overlaps are handled by checking every valid offset. onSave receives an
 * ISO instant string; onDismiss is called only on cancel or outside tap.
 */
@Composable
fun SegmentTimeDialog(
    value: String,
    session: ReportSessionRuntime?,
    title: String,
    onDismiss: () -> Unit,
    onSave: (String) -> Unit
) {
    val zone = ZoneId.systemDefault()
    // A null or malformed session bound yields null, which hides the range and blocks saving.
    val sessionStart = runCatching { Instant.parse(session?.startedAt) }.getOrNull()
    val sessionEnd = runCatching { Instant.parse(session?.endedAt) }.getOrNull()
    val existing = runCatching { Instant.parse(value) }.getOrNull()
    // The date comes from the existing value, or from the session start when there is none, and
    // cannot be changed in this dialog.
    val initialInstant = existing ?: sessionStart
    // Stored as ISO yyyy-MM-dd text and parsed back on confirm; empty when no initial instant
    // exists.
    val dateText = initialInstant?.atZone(zone)?.toLocalDate()?.toString().orEmpty()
    // Keyed on value, so reopening for a different bound starts from that bound's time.
    val timeText = remember(value) {
        mutableStateOf(
            initialInstant?.atZone(zone)
                ?.format(DateTimeFormatter.ofPattern("HH:mm"))
                ?: ""
        )
    }
    // Not keyed, so an error message stays until the next confirm replaces it.
    val error = remember { mutableStateOf<String?>(null) }
    val ambiguousChoices = remember { mutableStateOf<List<Instant>>(emptyList()) }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Wpisz czas w granicach zarejestrowanej sesji.", fontSize = 13.sp)
                if (sessionStart != null && sessionEnd != null) {
                    Text(
                        "${sessionStart.atZone(zone).format(DateTimeFormatter.ofPattern("dd.MM HH:mm"))} – ${sessionEnd.atZone(zone).format(DateTimeFormatter.ofPattern("dd.MM HH:mm"))}",
                        color = SegmentGreen,
                        fontSize = 13.sp
                    )
                }
                Text(initialInstant?.atZone(zone)?.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) ?: "", color = SegmentMuted)
                OutlinedTextField(
                    value = timeText.value,
                    onValueChange = { input ->
                        timeText.value = input.filter { it.isDigit() || it == ':' }.take(5)
                        ambiguousChoices.value = emptyList()
                    },
                    label = { Text("HH:mm") },
                    singleLine = true
                )
                error.value?.let { Text(it, color = MaterialTheme.colorScheme.error, fontSize = 12.sp) }
                // Each choice is already inside the session and is saved as-is when tapped.
                ambiguousChoices.value.forEach { choice ->
                    TextButton(onClick = { onSave(choice.toString()) }) {
                        val local = choice.atZone(zone)
                        Text("${local.format(DateTimeFormatter.ofPattern("HH:mm"))} (${local.offset.id})")
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                val localDate = runCatching { LocalDate.parse(dateText) }.getOrNull()
                val localTime = runCatching { LocalTime.parse(timeText.value) }.getOrNull()
                when {
                    localDate == null || localTime == null -> error.value = "Podaj czas w formacie HH:mm."
                    // Without a date or session bounds, confirming does nothing and the dialog
                    // stays open.
                    initialInstant == null || sessionStart == null || sessionEnd == null -> Unit
                    else -> {
                        // A normal local time has one valid offset, a time repeated when clocks go
                        // back has two, and a skipped time has none. The candidates are then
                        // limited to the session.
                        val candidates = zone.rules.getValidOffsets(LocalDateTime.of(localDate, localTime))
                            .map { offset -> OffsetDateTime.of(localDate, localTime, offset).toInstant() }
                            .filter { instant -> !instant.isBefore(sessionStart) && !instant.isAfter(sessionEnd) }
                            .distinct()
                        when {
                            // Both occurrences of a repeated time fall within the session, so the
                            // user picks one by its offset.
                            candidates.size > 1 -> {
                                ambiguousChoices.value = candidates
                                error.value = "Ten czas istnieje dwa razy. Wybierz odpowiedni offset."
                            }
                            // The common case: one valid instant inside the session is saved.
                            candidates.size == 1 -> onSave(candidates.first().toString())
                            else -> {
                                val localDateTime = LocalDateTime.of(localDate, localTime)
                                // No candidate means either a skipped local time or one outside
                                // the session. The instants one second either side tell the two
                                // apart: both before the start, both after the end, or otherwise a
                                // DST gap.
                                val adjacent = listOf(
                                    ZonedDateTime.of(localDateTime, zone).minusSeconds(1),
                                    ZonedDateTime.of(localDateTime, zone).plusSeconds(1)
                                ).map { it.toInstant() }
                                error.value = when {
                                    adjacent.all { it.isBefore(sessionStart) } -> "Czas jest przed obecną sesją GPS."
                                    adjacent.all { it.isAfter(sessionEnd) } -> "Czas jest po zapisanej sesji GPS."
                                    else -> "Ten czas nie istnieje w strefie ${zone.id}; nastąpi przejście na czas zimowy/letni."
                                }
                            }
                        }
                    }
                }
            }) { Text("OK") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Anuluj") } }
    )
}

// Small helpers that read and write the compose state used by the segment editor and its dialogs.

private fun segmentTimeDialogText(state: MutableState<String>): String = state.value
private fun segmentTimeDialogText(state: MutableState<String>, value: String) { state.value = value }
private fun segmentTimeDialogSecondText(state: MutableState<String>): String = state.value
private fun segmentTimeDialogSecondText(state: MutableState<String>, value: String) { state.value = value }
private fun segmentTimeDialogInstants(state: MutableState<List<Instant>>): List<Instant> = state.value
private fun segmentTimeDialogInstants(state: MutableState<List<Instant>>, value: List<Instant>) { state.value = value }

private fun segmentSplitDialogText(state: MutableState<String>, value: String) { state.value = value }
private fun segmentSplitDialogSecondText(state: MutableState<String>, value: String) { state.value = value }
private fun segmentSplitDialogInstants(state: MutableState<List<Instant>>, value: List<Instant>) { state.value = value }

private fun reportWorkSegmentsEditorIndex(state: MutableState<Int?>, value: Int?) { state.value = value }
private fun reportWorkSegmentsEditorPair(state: MutableState<Pair<Int, Boolean>?>, value: Pair<Int, Boolean>?) { state.value = value }
private fun reportWorkSegmentsEditorSecondIndex(state: MutableState<Int?>, value: Int?) { state.value = value }
private fun reportWorkSegmentsEditorThirdIndex(state: MutableState<Int?>, value: Int?) { state.value = value }
private fun reportWorkSegmentsEditorText(state: MutableState<String>, value: String) { state.value = value }

/**
 * A typed "HH:mm" as the instant of its latest occurrence up to now in [zone] (today's, or
 * yesterday's when today's is still ahead); null for anything else.
 */
internal fun parseReportLocalTimeInstant(value: String, zone: ZoneId = ZoneId.systemDefault()): Instant? {
    // Returns null for anything that is not a strict HH:mm after trimming.
    val time = runCatching { LocalTime.parse(value.trim(), DateTimeFormatter.ofPattern("HH:mm").withResolverStyle(ResolverStyle.STRICT)) }.getOrNull() ?: return null
    // Example: at 08:00 local time, 07:00 gives today 07:00, while 09:30 is still ahead and gives
    // yesterday 09:30.
    val today = LocalDate.now(zone).atTime(time).atZone(zone).toInstant()
    return if (today.isAfter(Instant.now())) LocalDate.now(zone).minusDays(1).atTime(time).atZone(zone).toInstant() else today
}

/**
 * The split times offered when the typed one lies outside the segment: [splitAt] and each full hour
 * strictly between [start] and [end], one per clock time shown, at most six.
 */
internal fun buildAvailableSplitClockTimeSuggestions(
    start: Instant,
    end: Instant,
    splitAt: Instant,
    clockFormatter: DateTimeFormatter,
    zone: ZoneId,
): List<Instant> {
    // Full hours after the start's hour, up to but excluding end. For 09:20 to 12:10 this yields
    // 10:00, 11:00 and 12:00.
    val hours = generateSequence(start.atZone(zone).truncatedTo(ChronoUnit.HOURS).plusHours(1)) { it.plusHours(1) }
        .map { it.toInstant() }.takeWhile { it < end }
    // splitAt comes first, so with splitAt 10:45 the list is 10:45, 10:00, 11:00, 12:00. Values
    // that repeat a clock time already listed, such as 23:00 on a second day, are dropped, and at
    // most six remain.
    return (sequenceOf(splitAt) + hours).filter { it > start && it < end }
        .distinctBy { it.atZone(zone).format(clockFormatter) }.take(6).toList()
}
