package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.State
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import pl.cytevex.app.more.ForemanMoreViewModel
import pl.cytevex.app.more.MoreUiState
import pl.cytevex.app.more.MoreViewModel
import pl.cytevex.app.more.ProjectManagerMoreViewModel
import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.Role
import pl.cytevex.app.viewmodels.UiState

/**
 * Destination body for the "more" route. It picks a ViewModel by role, and each role's wrapper
 * shows the same MoreContent.
 */
internal class MoreEntry(
    private val state: UiState,
    private val nav: NavHostController,
    private val vm: AppViewModel
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Worker, project manager and foreman each get their own ViewModel type, all exposing
        // MoreUiState. Other roles fall back to DefaultRoleShell through MoreTabContent.
        when (state.role) {
            Role.WORKER -> {
                // hiltViewModel scopes this instance to the current ViewModelStoreOwner, so it
                // survives recomposition.
                val moreVm: MoreViewModel = hiltViewModel()
                val moreState: State<MoreUiState> = moreVm.state.collectAsState()
                val owner = LocalLifecycleOwner.current
                // Keyed on owner: if the owner changes, the old observer is removed before a new
                // one is added. Each resume refreshes the screen and, when stale, the app state.
                DisposableEffect(owner, effect = ResumeObserverEffect(owner, moreVm, vm))
                AppScaffold(nav, state.role) { inner -> MoreContentBlock(state, moreState, nav, moreVm, vm)(inner) }
            }

            Role.PROJECT_MANAGER -> {
                val moreVm: ProjectManagerMoreViewModel = hiltViewModel()
                val moreState: State<MoreUiState> = moreVm.state.collectAsState()
                val owner = LocalLifecycleOwner.current
                // Same resume refresh as the worker branch.
                DisposableEffect(owner, effect = ProjectManagerResumeEffect(owner, moreVm, vm))
                AppScaffold(nav, state.role) { inner -> ProjectManagerMoreContent(state, moreState, nav, moreVm, vm)(inner) }
            }

            Role.FOREMAN -> {
                val moreVm: ForemanMoreViewModel = hiltViewModel()
                val moreState: State<MoreUiState> = moreVm.state.collectAsState()
                val owner = LocalLifecycleOwner.current
                DisposableEffect(owner, effect = ForemanResumeEffect(owner, moreVm, vm))
                AppScaffold(nav, state.role) { inner -> ForemanMoreContent(state, moreState, nav, moreVm, vm)(inner) }
            }

            else -> AppScaffold(nav, state.role) { inner ->
                MoreTabContent(state, nav, vm)(inner)
            }
        }
    }
}
