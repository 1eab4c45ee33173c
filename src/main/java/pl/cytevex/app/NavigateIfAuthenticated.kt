package pl.cytevex.app

import androidx.navigation.NavHostController
import pl.cytevex.app.viewmodels.Role

/**
 * Once a role is known, opens the dashboard and removes the login screen from the back stack.
 */
internal suspend fun navigateToDashboardIfAuthenticated(
    authenticatedRole: Role?,
    nav: NavHostController
) {
    // With no role yet, the back stack is left unchanged.
    if (authenticatedRole != null) {
        nav.navigate("dashboard") {
            // Popping login inclusively means back from the dashboard cannot reopen it.
            popUpTo("login") { inclusive = true }
            launchSingleTop = true
        }
    }
}
