/*
 * Groups the label, icon and two accent colours shown for one role's time.
 */
package pl.cytevex.app.worktime

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

internal data class RoleTimeVisual(
    val label: String,
    val icon: ImageVector,
    val accent: Color,
    val secondaryAccent: Color,
)
