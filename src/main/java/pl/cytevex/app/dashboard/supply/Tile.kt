package pl.cytevex.app.dashboard.supply

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Private to this file, so only code in Tile.kt can create tiles.
 */
private data class Tile(
    val icon: ImageVector,
    val label: String,
    val value: Int?,
    val note: String,
    val color: Color,
    val action: () -> Unit,
)
