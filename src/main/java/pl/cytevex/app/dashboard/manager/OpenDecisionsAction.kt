package pl.cytevex.app.dashboard.manager

import androidx.compose.runtime.MutableState

internal class OpenDecisionsAction(private val dialog: MutableState<String?>) : () -> Unit {
    /**
     * Only writes the shared dialog key; nothing is opened from here. Setting it to "decisions"
     * opens that dialog, replacing whatever key was set.
     */
    override fun invoke() {
        dialog.value = "decisions"
    }
}
