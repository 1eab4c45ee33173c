/*
 * Turns the entered date and HH:mm time into the session instant to save. It parses strictly, maps
 * the local time to every instant the zone allows, and keeps those between lower and upper. It
 * then shows an error, offers the clock-change duplicates for the user to pick, or saves the
 * single result.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle
import java.time.temporal.ChronoUnit

internal class SegmentTimeDialogConfirm(
    private val onSave: (String) -> Unit,
    private val date: String,
    private val timeDelegate: MutableState<String>,
    private val zone: ZoneId,
    private val initial: Instant?,
    private val lower: Instant?,
    private val upper: Instant?,
    private val errorDelegate: MutableState<String>,
    private val ambiguousTimesDelegate: MutableState<List<Instant>>
) : () -> Unit {
    override fun invoke() {
        // A parse failure such as "24:00" or "9:5" yields null, so the candidate list is empty.
        val local = runCatching {
            LocalDate.parse(date).atTime(
                LocalTime.parse(
                    timeDelegate.value,
                    DateTimeFormatter.ofPattern("HH:mm").withResolverStyle(ResolverStyle.STRICT)
                )
            )
        }.getOrNull()
        // Minute-precision candidates are swapped for the known session bounds they match
        val candidates = local?.let { zone.rules.getValidOffsets(it).map(it::toInstant) }.orEmpty()
            .map { instant ->
                when {
                    // A bound with seconds, e.g. lower 10:15:42, would exclude a typed 10:15 as
                    // too early; matching truncated bounds keeps it.
                    initial != null && instant == initial.truncatedTo(ChronoUnit.MINUTES) -> initial
                    lower != null && instant == lower.truncatedTo(ChronoUnit.MINUTES) -> lower
                    upper != null && instant == upper.truncatedTo(ChronoUnit.MINUTES) -> upper
                    else -> instant
                }
            }
            .filter { lower != null && upper != null && !it.isBefore(lower) && !it.isAfter(upper) }
            .distinct()
        when {
            candidates.isEmpty() ->
                errorDelegate.value = "Podaj poprawną godzinę mieszczącą się w sesji."
            // More than one candidate arises only in an autumn overlap, where getValidOffsets
            // returns both offsets.
            candidates.size > 1 -> {
                errorDelegate.value = "Ta godzina występuje dwukrotnie po zmianie czasu. Wybierz właściwe wystąpienie:"
                ambiguousTimesDelegate.value = candidates
            }
            else -> onSave(candidates.single().toString())
        }
    }
}
