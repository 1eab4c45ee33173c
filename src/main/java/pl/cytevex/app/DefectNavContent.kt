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
        // A missing id argument is passed on as an empty defect id. Back pops one entry.
        DefectScreen(
            defectId = entry.arguments?.getString("id").orEmpty(),
            onBack = { nav.popBackStack() },
            onTask = { taskId -> nav.navigate("task/$taskId") },
        )
    }
}
