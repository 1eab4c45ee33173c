package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.UiState

/**
 * Approvals destination, shown inside AppScaffold for the current role. The scaffold's inner
 * modifier is rendered through ApprovalsContent.
 */
internal class ApprovalsEntry(
    private val nav: NavHostController,
    private val state: UiState,
    private val vm: AppViewModel
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        AppScaffold(nav, state.role) { inner ->
            ApprovalsContent(state, nav, vm)(inner)
        }
    }
}
