/*
 * Builds a lambda that clears the dialog state, then runs onApprovals.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.runtime.MutableState

private fun rememberApprovalsAction(onApprovals: () -> Unit, dialog: MutableState<String?>) =
    {
        dialog.value = null
        onApprovals()
    }
