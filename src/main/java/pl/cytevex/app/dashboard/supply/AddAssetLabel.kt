/*
 * Holds a fixed Polish caption as a Text inside a RowScope composable lambda, the content type
 * Material3 buttons accept.
 */
package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val AddAssetLabel: @Composable RowScope.() -> Unit = {
    Text("Dodaj mienie")
}
