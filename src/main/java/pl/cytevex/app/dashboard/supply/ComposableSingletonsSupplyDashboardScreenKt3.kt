/*
 * Supplies row content for a link that draws a white label followed by a Cyan chevron.
 */
package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * weight(1f) gives the label all leftover row width, which pushes the chevron to the row's end.
 * The weight modifier is available only because this lambda runs in RowScope.
 */
internal val screenLambda3: @Composable RowScope.() -> Unit = {
    Text("Przejdź do magazynu", modifier = Modifier.weight(1f), color = Color.White)
    Icon(Icons.Default.ChevronRight, contentDescription = null, tint = Cyan)
}
