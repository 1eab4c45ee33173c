package pl.cytevex.app.dashboard.manager

import androidx.compose.runtime.MutableState

internal class OpenDecisionsAction(private val dialog: MutableState<String?>) {
    /**
     * Only writes the shared dialog key; nothing is opened from here.
     */
    operator fun invoke() {
        dialog.value = "decisions"
    }
}
