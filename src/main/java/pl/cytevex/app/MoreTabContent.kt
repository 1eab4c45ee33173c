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
        // Passes null as the last argument to More, unlike the role-specific wrappers.
        More(modifier, uiState, nav, vm, null)
    }
}
