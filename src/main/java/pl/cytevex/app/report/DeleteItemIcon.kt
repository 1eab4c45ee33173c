/*
 * Draws a muted outlined delete icon labeled with the item's position.
 */
package pl.cytevex.app.report

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

private class DeleteItemIcon(
    private val index: Int
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Icon(
            Icons.Outlined.DeleteOutline,
            contentDescription = "Usuń pozycję ${index + 1}",
            tint = Muted
        )
    }
}
