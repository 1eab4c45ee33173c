/*
 * Row content for a catalog product, where weight(1f) gives the name all the width left after the
 * unit, so the unit text sits at the row's end.
 */
package pl.cytevex.app.demand

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.cytevex.app.network.SupplyCatalogItem

internal fun ProductRowContent(
    product: SupplyCatalogItem,
): @Composable RowScope.() -> Unit = {
    Text(
        text = product.name,
        modifier = Modifier.weight(1.0f),
    )
    Text(
        text = product.unit,
    )
}
