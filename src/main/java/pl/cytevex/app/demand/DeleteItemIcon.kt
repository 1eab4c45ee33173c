/*
 * Draws the delete icon for one draft row, tinted with the shared muted colour.
 */
package pl.cytevex.app.demand

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal class DeleteItemIcon(
    private val item: SupplyDraftItem
) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Filled.DeleteOutline,
            contentDescription = "Usuń " + item.name,
            tint = SupplyMuted
        )
    }
}
