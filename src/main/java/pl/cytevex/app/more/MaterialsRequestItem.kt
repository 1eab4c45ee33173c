/*
 * Builds one lazy-list entry for materials requests. Unlike the other items, it takes its click
 * handler from MaterialsRequestOnClick rather than an inline route lambda.
 */
package pl.cytevex.app.more

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Inventory2
import androidx.compose.runtime.Composable

internal class MaterialsRequestItem(private val onNavigate: (String) -> Unit) {
    /**
     * A new handler is built from onNavigate each time this invoke runs.
     */
    @Composable
    operator fun LazyItemScope.invoke() = Module(
        title = "Zapotrzebowanie",
        subtitle = "Zamów materiały do pracy",
        icon = Icons.Outlined.Inventory2,
        onClick = MaterialsRequestOnClick(onNavigate),
    )
}
