/*
 * Binds the state, nav controller and view model at construction, so each invocation only supplies
 * the modifier, which Approvals receives as its first argument.
 */
package pl.cytevex.app

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.UiState

internal class ApprovalsContent(
    private val state: UiState,
    private val nav: NavHostController,
    private val vm: AppViewModel
) {

    @Composable
    operator fun invoke(modifier: Modifier) {
        Approvals(modifier, state, nav, vm)
    }
}
