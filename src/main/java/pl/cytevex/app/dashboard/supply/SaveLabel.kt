/*
 * Holds a fixed Polish caption as a Text inside a RowScope composable lambda, matching the
 * Material3 button content type.
 */
package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val SaveLabel: @Composable RowScope.() -> Unit = {
    Text("Zapisz")
}
