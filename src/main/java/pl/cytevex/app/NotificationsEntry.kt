/*
 * Destination body for notifications: an instance is called like a function with the scope and
 * back-stack entry, and it renders Notifications from the state, nav controller and view model
 * captured at construction.
 */
package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.UiState

internal class NotificationsEntry(
    private val state: UiState,
    private val nav: NavHostController,
    private val vm: AppViewModel
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Neither parameter is read, and unlike the approvals and more destinations no AppScaffold
        // wraps this screen here.
        Notifications(state, nav, vm)
    }
}
