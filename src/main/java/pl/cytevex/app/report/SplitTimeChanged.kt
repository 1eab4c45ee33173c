/*
 * Stores the edited split time and clears earlier candidates and error, so results never belong to
 * older input.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState
import java.time.Instant

internal class SplitTimeChanged(
    private val timeInput: MutableState<String>,
    private val candidates: MutableState<List<Instant>>,
    private val error: MutableState<String?>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        timeInput.value = it
        candidates.value = emptyList()
        error.value = null
    }
}
