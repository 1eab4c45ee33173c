package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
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
 * Destination body for the "more" route. It picks a ViewModel by role but always shows the same
 * MoreScreen.
 */
internal class MainActivityPidgeyApp10Lambda43(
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
        // MoreUiState. Other roles fall back to DefaultRoleShell.
        when (state.role) {
            Role.WORKER -> {
                // hiltViewModel scopes this instance to the current ViewModelStoreOwner, so it
                // survives recomposition.
                val moreVm: MoreViewModel = hiltViewModel()
                val moreState: MoreUiState by moreVm.state.collectAsState()
                val owner = LocalLifecycleOwner.current
                // Keyed on owner: if the owner changes, the old observer is removed before a new
                // one is added.
                DisposableEffect(owner) {
                    // Runs on every resume. It also runs right after addObserver if the owner is
                    // already resumed, so both screen and app state refresh on first show.
                    val obs = LifecycleEventObserver { _, e ->
                        if (e == Lifecycle.Event.ON_RESUME) { moreVm.refresh(); vm.refresh() }
                    }
                    owner.lifecycle.addObserver(obs)
                    // Removing the observer on dispose stops the lifecycle from holding this
                    // ViewModel after the branch leaves composition.
                    onDispose { owner.lifecycle.removeObserver(obs) }
                }
                AppScaffold(nav, state.role) { inner ->
                    pl.cytevex.app.more.MoreScreen(
                        state = moreState,
                        onAction = moreVm::onAction,
                        modifier = inner
                    )
                }
            }

            Role.PROJECT_MANAGER -> {
                val moreVm: ProjectManagerMoreViewModel = hiltViewModel()
                val moreState: MoreUiState by moreVm.state.collectAsState()
                val owner = LocalLifecycleOwner.current
                // Same resume refresh as the worker branch.
                DisposableEffect(owner) {
                    val obs = LifecycleEventObserver { _, e ->
                        if (e == Lifecycle.Event.ON_RESUME) { moreVm.refresh(); vm.refresh() }
                    }
                    owner.lifecycle.addObserver(obs)
                    onDispose { owner.lifecycle.removeObserver(obs) }
                }
                AppScaffold(nav, state.role) { inner ->
                    pl.cytevex.app.more.MoreScreen(
                        state = moreState,
                        onAction = moreVm::onAction,
                        modifier = inner
                    )
                }
            }

            Role.FOREMAN -> {
                val moreVm: ForemanMoreViewModel = hiltViewModel()
                val moreState: MoreUiState by moreVm.state.collectAsState()
                val owner = LocalLifecycleOwner.current
                DisposableEffect(owner) {
                    val obs = LifecycleEventObserver { _, e ->
                        if (e == Lifecycle.Event.ON_RESUME) { moreVm.refresh(); vm.refresh() }
                    }
                    owner.lifecycle.addObserver(obs)
                    onDispose { owner.lifecycle.removeObserver(obs) }
                }
                AppScaffold(nav, state.role) { inner ->
                    pl.cytevex.app.more.MoreScreen(
                        state = moreState,
                        onAction = moreVm::onAction,
                        modifier = inner
                    )
                }
            }

            else -> AppScaffold(nav, state.role) { inner ->
                DefaultRoleShell(state, vm, inner)
            }
        }
    }
}
