package pl.cytevex.app.demand

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.cytevex.app.network.SupplyCatalogItem

/**
 * Tapping a row fills the draft editor and closes the catalog.
 */
internal fun ProductItemContent(
    items: List<SupplyCatalogItem>,
    itemEditorState: MutableState<SupplyDraftItem?>,
    catalogState: MutableState<Boolean>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val product = items[index]
    // The click handler is kept across recompositions for the same product
    val onClick = remember(product) {
        SelectCatalogProduct(product, itemEditorState, catalogState)
    }
    TextButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        content = ProductRowContent(product),
    )
}
