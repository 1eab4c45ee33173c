package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pl.cytevex.app.defect.DefectScreen

internal class DefectNavContent(
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing id argument is passed on as an empty task id. Back pops one entry.
        DefectScreen(
            taskId = entry.arguments?.getString("id").orEmpty(),
            onBack = { nav.popBackStack() },
            onOpenTask = { taskId -> nav.navigate("task/$taskId") },
        )
    }
}
