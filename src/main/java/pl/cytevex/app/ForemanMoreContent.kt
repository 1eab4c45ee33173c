/*
 * Renders the foreman's More screen by passing MoreContent the current MoreUiState, an
 * unread-notifications flag, and three callback objects built from the navigation controller and
 * both view models. Reading the state through its delegate inside the composable makes the screen
 * recompose when that state changes.
 */
package pl.cytevex.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import pl.cytevex.app.more.ForemanMoreViewModel
import pl.cytevex.app.more.MoreContent
import pl.cytevex.app.more.MoreUiState
import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.UiState

internal class ForemanMoreContent(
    private val uiState: UiState,
    private val moreStateDelegate: State<MoreUiState>,
    private val nav: NavHostController,
    private val moreModel: ForemanMoreViewModel,
    private val vm: AppViewModel,
) {
    @Composable
    operator fun invoke(padding: Modifier) {
        val moreState by moreStateDelegate
        // The unread flag is true if at least one notification has read set to false, so an empty
        // list gives false. The callback objects are new instances on every recomposition.
        MoreContent(
            state = moreState,
            unreadNotifications = uiState.notifications.any { !it.read },
            modifier = padding,
            onNavigate = ForemanNavigate(nav),
            onRefresh = ForemanRefresh(moreModel, vm),
            onLogout = ForemanLogout(vm),
            isForeman = true,
        )
    }
}
