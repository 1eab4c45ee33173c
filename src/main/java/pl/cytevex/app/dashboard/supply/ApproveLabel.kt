/*
 * Holds a fixed Polish caption as a Text inside a RowScope composable lambda, usable as Material3
 * button content.
 */
package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val ApproveLabel: @Composable RowScope.() -> Unit = {
    Text("Do zatwierdzenia")
}
