/*
 * Callback that navigates to "project-chat/<id>", so id 42 gives "project-chat/42".
 */
package pl.cytevex.app

import androidx.navigation.NavHostController

internal class NavigateProjectChat(private val nav: NavHostController) : (String) -> Unit {
    override fun invoke(projectId: String) {
        nav.navigate("project-chat/$projectId")
    }
}
