/*
 * Supplies row content for a link that draws a Cyan label followed by a Cyan chevron.
 */
package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The chevron has a null contentDescription, so accessibility services announce only the label.
 */
internal val screenLambda2: @Composable RowScope.() -> Unit = {
    Text("Zobacz wszystkie", color = Cyan)
    Icon(Icons.Default.ChevronRight, contentDescription = null, tint = Cyan)
}
