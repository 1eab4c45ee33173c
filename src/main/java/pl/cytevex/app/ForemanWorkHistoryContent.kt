/*
 * Composable content holder that calls ForemanWorkHistory with the caller's modifier, the role
 * from the held UiState, and the navigation controller.
 */
package pl.cytevex.app

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import pl.cytevex.app.viewmodels.UiState

internal class ForemanWorkHistoryContent(
    private val state: UiState,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(modifier: Modifier) {
        ForemanWorkHistory(modifier, state.role, nav)
    }
}
