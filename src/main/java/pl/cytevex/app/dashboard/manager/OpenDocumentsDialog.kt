/*
 * Returns a lambda that opens the dialog keyed "documents" in shared state.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.runtime.MutableState

private fun rememberOpenDocumentsDialog(dialog: MutableState<String?>) =
    { dialog.value = "documents" }
