package pl.cytevex.app.dashboard.manager

import androidx.compose.runtime.MutableState

private class OpenDecisionsAction(
	private val dialog: MutableState<String?>
) : () -> Unit {
	/**
	 * Setting the dialog key to "decisions" opens that dialog, replacing whatever key was set.
	 */
	override fun invoke() {
		dialog.value = "decisions"
	}
}
