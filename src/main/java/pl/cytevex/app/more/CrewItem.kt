/*
 * Builds one lazy-list entry that sends the plural "crews" route through the injected callback on
 * click.
 */
package pl.cytevex.app.more

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.runtime.Composable

internal class CrewItem(private val onNavigate: (String) -> Unit) {
    /**
     * As an extension on LazyItemScope, it must be called from inside a lazy list item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() = Module(
        title = "Moja brygada",
        subtitle = "Skład brygady i aktywność pracowników",
        icon = Icons.Outlined.Groups,
        onClick = { onNavigate("crews") },
    )
}
