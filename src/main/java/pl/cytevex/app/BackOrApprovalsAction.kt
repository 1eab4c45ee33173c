/*
 * Goes back one screen; when nothing can be popped, it opens approvals instead as a fallback.
 */
package pl.cytevex.app

import androidx.navigation.NavHostController

internal class BackOrApprovalsAction(
    private val nav: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        if (!nav.popBackStack()) {
            nav.navigate("approvals") { launchSingleTop = true }
        }
    }
}
