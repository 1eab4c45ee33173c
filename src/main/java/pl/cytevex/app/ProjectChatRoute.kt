package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * The project route body — hands the `id` argument to [ProjectChatEntry].
 */
internal class ProjectChatRoute(
    private val nav: NavHostController,
) {

    @Composable
    operator fun invoke(animationScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing id argument becomes an empty project id rather than null, so ProjectChatEntry
        // always receives a string.
        ProjectChatEntry(
            projectId = entry.arguments?.getString("id").orEmpty(),
            nav = nav,
        )
    }
}
