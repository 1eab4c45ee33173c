/*
 * Turns the typed time of day into split instants strictly between lower and upper, one per day
 * and valid offset. A single match splits at once through onSplit; several fill candidates for the
 * user to choose from; none sets an error and empties candidates.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

internal class ComputeSplitCandidates(
    private val valid: Boolean,
    private val lower: Instant?,
    private val zone: ZoneId,
    private val upper: Instant?,
    private val onSplit: Function3<Instant, Instant?, Instant, Unit>,
    private val formatter: DateTimeFormatter,
    private val timeInput: MutableState<String>,
    private val suggested: Instant?,
    private val candidates: MutableState<List<Instant>>,
    private val error: MutableState<String?>,
) : Function0<Unit> {
    override fun invoke() {
        // Text that does not parse yields null, so the list stays empty and the error path runs.
        val time = runCatching { LocalTime.parse(timeInput.value, formatter) }.getOrNull()
        val occurrences = buildList {
            if (time != null && valid) {
                // Bounds are dereferenced only when valid is true; a null bound here would throw.
                val firstDate = lower!!.atZone(zone).toLocalDate()
                val lastDate = upper!!.atZone(zone).toLocalDate()
                var date = firstDate
                // Both boundary dates are included, so a range crossing midnight tries the time on
                // each day.
                while (!date.isAfter(lastDate)) {
                    // A local time may map to several instants around DST transitions
                    zone.rules.getValidOffsets(date.atTime(time)).forEach { offset ->
                        val instant = date.atTime(time).toInstant(offset)
                        // A match with suggested, truncated to minutes, is replaced by suggested
                        // itself, which keeps its seconds.
                        add(if (suggested != null && instant == suggested.truncatedTo(ChronoUnit.MINUTES)) suggested else instant)
                    }
                    date = date.plusDays(1)
                }
            }
        }.filter { it > lower!! && it < upper!! }.distinct().sorted()
        when {
            occurrences.isEmpty() -> {
                candidates.value = emptyList()
                error.value = "Wybierz godzinę pomiędzy początkiem a końcem ostatniego zakresu."
            }
            // With exactly one instant there is nothing to choose, so the split happens without a
            // prompt.
            occurrences.size == 1 -> onSplit(lower!!, occurrences.single(), upper!!)
            else -> {
                candidates.value = occurrences
                error.value = "Wybierz właściwe wystąpienie godziny:"
            }
        }
    }
}
