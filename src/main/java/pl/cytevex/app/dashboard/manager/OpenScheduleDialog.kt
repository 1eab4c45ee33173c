/*
 * Returns a lambda that opens the dialog keyed "schedule" in shared state.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.runtime.MutableState

private fun rememberOpenScheduleDialog(dialog: MutableState<String?>) =
    { dialog.value = "schedule" }
