/*
 * Builds one lazy-list entry that forwards the "ranking" route to the stored navigation callback
 * on click.
 */
package pl.cytevex.app.more

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Star
import androidx.compose.runtime.Composable

internal class RankingItem(private val onNavigate: (String) -> Unit) {
    /**
     * Title, subtitle and icon are fixed, so only the callback differs between instances.
     */
    @Composable
    operator fun LazyItemScope.invoke() = Module(
        title = "Ranking brygady",
        subtitle = "Wyniki i efektywność zespołu",
        icon = Icons.Outlined.Star,
        onClick = { onNavigate("ranking") },
    )
}
