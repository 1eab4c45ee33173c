/*
 * Navigates to the approvals screen, popping back to dashboard and not stacking duplicate
 * approvals entries.
 */
package pl.cytevex.app

import androidx.navigation.NavHostController

internal class ApprovalsAction(
    private val nav: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        nav.navigate("approvals") {
            popUpTo("dashboard")
            launchSingleTop = true
        }
    }
}
