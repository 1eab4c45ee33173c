package pl.cytevex.app

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.UiState

internal class MoreTabContent(
    private val uiState: UiState,
    private val nav: NavHostController,
    private val vm: AppViewModel,
) {
    @Composable
    operator fun invoke(modifier: Modifier) {
        // A role without a More screen of its own gets the plain role menu.
        DefaultRoleShell(uiState, vm, modifier)
    }
}
