/*
 * Click handler, usable wherever a plain () -> Unit is expected, that sets the shared dialog state
 * to "budget".
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.runtime.MutableState

class BudgetOnClick(
    private val dialog: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        dialog.value = "budget"
    }
}
