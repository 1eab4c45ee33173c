package pl.cytevex.app.more

import androidx.compose.runtime.MutableState
import java.time.YearMonth

/**
 * Returns a click handler that shows hours first and then sets an explanation. YearMonth.now() is
 * evaluated on each click, so the text names the month current at that moment, in year-month form.
 */
internal fun showHoursWithExplanation(
    showHours: MutableState<Boolean>,
    explanation: MutableState<String?>,
): () -> Unit = {
    showHours.value = true
    explanation.value =
        "Czas z ewidencji pracy w bieżącym miesiącu (" + YearMonth.now() +
            "). Obejmuje sesje rozpoczęte w tym miesiącu, w tym aktywne i niezatwierdzone. Nie oznacza zatwierdzenia raportów ani wypłaty."
}
