/*
 * Destination body for the ranking screen: invoking it ignores the animation scope and back-stack
 * entry and renders Ranking with only the stored nav controller.
 */
package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class RankingEntry(
    private val nav: NavHostController
    ) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        Ranking(nav)
    }
}
