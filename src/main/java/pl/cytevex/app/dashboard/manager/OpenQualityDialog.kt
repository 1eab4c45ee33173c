/*
 * Returns a lambda that opens the dialog keyed "quality" in shared state.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.runtime.MutableState

private fun rememberOpenQualityDialog(dialog: MutableState<String?>) =
    { dialog.value = "quality" }
