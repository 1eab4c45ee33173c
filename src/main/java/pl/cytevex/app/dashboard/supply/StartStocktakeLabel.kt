/*
 * Wraps a fixed Polish caption, written without diacritics, in a Text inside a RowScope composable
 * lambda for button-style content slots.
 */
package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val StartStocktakeLabel: @Composable RowScope.() -> Unit = {
    Text("Rozpocznij inwentaryzacje")
}
