package pl.cytevex.app.report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import pl.cytevex.app.data.repositories.ReportSessionRuntime

private val SegmentGreen = Color(0xFF00EE82)

private val SegmentMuted = Color(0xFFAABAD1)

@Composable
fun SegmentTimeDialog(
    value: String,
    session: ReportSessionRuntime?,
    title: String,
    onDismiss: () -> Unit,
    onSave: (String) -> Unit
) {
    val zone = ZoneId.systemDefault()
    // Missing or malformed timestamps become null rather than throwing.
    val sessionStart = runCatching { Instant.parse(session?.startedAt) }.getOrNull()
    val sessionEnd = runCatching { Instant.parse(session?.endedAt) }.getOrNull()
    val existing = runCatching { Instant.parse(value) }.getOrNull()
    val initialInstant = existing ?: sessionStart
    // The date is fixed from the stored value, or else the session start; only the time can be
    // edited. If neither parses, every save fails the format check.
    val dateText = initialInstant?.atZone(zone)?.toLocalDate()?.toString().orEmpty()
    val timeText = remember(value) {
        mutableStateOf(
            initialInstant?.atZone(zone)
                ?.format(DateTimeFormatter.ofPattern("HH:mm"))
                ?: ""
        )
    }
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
                    // Without a date anchor or session bounds there is nothing to check against,
                    // so OK leaves the dialog open and does nothing.
                    initialInstant == null || sessionStart == null || sessionEnd == null -> Unit
                    else -> {
                        // getValidOffsets gives two offsets when clocks go back, none when they
                        // spring forward, one otherwise. For example, 02:30 on the autumn change
                        // day in a zone moving from +02:00 to +01:00 maps to two instants an hour
                        // apart. Only instants inside the session are kept.
                        val duplicates = zone.rules.getValidOffsets(LocalDateTime.of(localDate, localTime))
                            .map { offset -> OffsetDateTime.of(localDate, localTime, offset).toInstant() }
                            .filter { instant -> !instant.isBefore(sessionStart) && !instant.isAfter(sessionEnd) }
                            .distinct()
                        when {
                            // Both readings of a repeated wall time fall inside the session, so
                            // the user picks one with the buttons below instead of the code
                            // guessing.
                            duplicates.size > 1 -> {
                                ambiguousChoices.value = duplicates
                                error.value = "Ten czas istnieje dwa razy. Wybierz odpowiedni offset."
                            }
                            duplicates.size == 1 -> onSave(duplicates.first().toString())
                            else -> {
                                // No instant survived. Checking one second either side separates a
                                // time outside the session from a skipped (gap) local time.
                                val localDateTime = LocalDateTime.of(localDate, localTime)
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
