package pl.cytevex.app.report

import androidx.compose.runtime.MutableState

/** Sets the summary screen's history state to true. */
internal class SummaryHistoryOpener(
    private val historyState: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Only ever sets true; nothing here sets it back.
     */
    override fun invoke() {
        historyState.value = true
    }
}
