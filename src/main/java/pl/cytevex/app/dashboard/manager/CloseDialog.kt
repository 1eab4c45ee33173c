package pl.cytevex.app.dashboard.manager

import androidx.compose.runtime.MutableState

/**
 * Setting the key to null closes whichever dialog is open.
 */
private fun rememberCloseDialog(dialog: MutableState<String?>) =
    { dialog.value = null }
