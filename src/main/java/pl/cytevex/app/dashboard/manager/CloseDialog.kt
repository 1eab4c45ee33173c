/*
 * Returns a lambda that hides any open dialog by nulling its state.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.runtime.MutableState

internal fun rememberCloseDialog(dialog: MutableState<String?>) =
    { dialog.value = null }
