/*
 * Renders one Tile as a clickable SurfaceCard that centres a GlowIcon above the tile title. The
 * caller supplies the Modifier, and the tile's action runs on click.
 */
package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircleOutline
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

// Clickable dashboard tile; the "add" tile gets the highlighted icon variant.
internal val screenLambda1: @Composable (Tile, Modifier) -> Unit = { tile: Tile, modifier: Modifier ->
    SurfaceCard(
        modifier.clickable(onClick = tile.action),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // prominent is true only when the tile's icon equals Icons.Default.AddCircleOutline,
        // compared with ==.
        GlowIcon(tile.icon, prominent = tile.icon == Icons.Default.AddCircleOutline)
        // A 20.sp line height over a 15.sp font leaves spacing when long titles wrap onto several
        // centred lines.
        Text(
            tile.title,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
    }
}
