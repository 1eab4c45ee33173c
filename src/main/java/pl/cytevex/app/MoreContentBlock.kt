/*
 * Renders the more screen from the current MoreUiState and the app's notification list. It wires
 * navigation, refresh and logout to small action objects that wrap the NavHostController and both
 * view models.
 */
package pl.cytevex.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import pl.cytevex.app.more.MoreContent
import pl.cytevex.app.more.MoreUiState
import pl.cytevex.app.more.MoreViewModel
import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.UiState

/** The `more` route body — forwards the screen callbacks to `MoreContent`. */
internal class MoreContentBlock(
    private val uiState: UiState,
    private val moreState: State<MoreUiState>,
    private val nav: NavHostController,
    private val moreModel: MoreViewModel,
    private val vm: AppViewModel,
) {

    @Composable
    operator fun invoke(padding: Modifier) {
        // Reading State.value inside the composable makes it recompose whenever the more state
        // changes.
        val moreUiState = moreState.value
        // True as soon as one notification is unread; an empty list gives false.
        val unread = uiState.notifications.any { !it.read }
        MoreContent(
            state = moreUiState,
            unreadNotifications = unread,
            modifier = padding,
            onNavigate = NavigateAction(nav),
            onRefresh = RefreshAllAction(moreModel, vm),
            onLogout = LogoutAction(vm),
        )
    }
}
