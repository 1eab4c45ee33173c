/*
 * Holds a fixed Polish caption as a Text in a RowScope composable lambda, fitting any row-scoped
 * content slot.
 */
package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val CreateOrderLabel: @Composable RowScope.() -> Unit = {
    Text("Utwórz zamówienie")
}
