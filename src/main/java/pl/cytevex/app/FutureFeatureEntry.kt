/*
 * Navigation destination that renders FutureFeature with the route's "name" argument and the
 * controller.
 */
package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class FutureFeatureEntry(private val nav: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Falls back to an empty string when there are no arguments or no "name" key.
        FutureFeature(entry.arguments?.getString("name") ?: "", nav)
    }
}
