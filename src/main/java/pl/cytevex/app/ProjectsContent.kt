/*
 * Composable content holder that passes the modifier, the whole UiState and the controller to
 * Projects, not just the role.
 */
package pl.cytevex.app

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import pl.cytevex.app.viewmodels.UiState

internal class ProjectsContent(
    private val state: UiState,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(modifier: Modifier) {
        Projects(modifier, state, nav)
    }
}
