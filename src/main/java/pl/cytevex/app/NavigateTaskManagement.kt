/*
 * Zero-argument callback that navigates the held controller to "task-management".
 */
package pl.cytevex.app

import androidx.navigation.NavHostController

internal class NavigateTaskManagement(private val nav: NavHostController) : () -> Unit {
    override fun invoke() {
        nav.navigate("task-management")
    }
}
