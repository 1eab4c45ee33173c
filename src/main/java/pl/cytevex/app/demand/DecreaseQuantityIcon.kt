/*
 * Draws the minus icon for one draft row's decrease-quantity control.
 */
package pl.cytevex.app.demand

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal class DecreaseQuantityIcon(
    private val item: SupplyDraftItem
) {
    @Composable
    operator fun invoke() {
        // The item's name is appended to the accessibility label, so screen readers can tell apart
        // the same control on different rows.
        Icon(imageVector = Icons.Filled.Remove, contentDescription = "Zmniejsz ilość " + item.name)
    }
}
