/*
 * Zero-argument callback that navigates the held controller to "task-management/new".
 */
package pl.cytevex.app

import androidx.navigation.NavHostController

internal class NavigateNewTask(private val nav: NavHostController) : () -> Unit {
    override fun invoke() {
        nav.navigate("task-management/new")
    }
}
