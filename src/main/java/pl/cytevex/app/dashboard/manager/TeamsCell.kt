/*
 * Builds the "Zespół" hub tile with the Groups icon, passing the caller's onTeams callback to Hub
 * unchanged.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class TeamsCell(
    private val onTeams: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Unlike the other tiles, the colour here is a packed ARGB Long, not a named colour.
        Hub("Zespół", Icons.Default.Groups, Color(4283146239L), onTeams)
    }
}
