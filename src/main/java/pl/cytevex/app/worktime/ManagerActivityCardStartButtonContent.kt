/*
 * Draws start-button content: a 16dp play icon and a bold 12sp label whose text depends on the
 * busy flag of the RoleTimeUiState passed in at construction.
 */
package pl.cytevex.app.worktime

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ManagerActivityCardStartButtonContent(private val state: RoleTimeUiState) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // A null contentDescription marks the icon as decorative, leaving the label as the text
        // that is announced.
        Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null, modifier = Modifier.size(16.dp))
        // Busy shows " URUCHAMIANIE…", otherwise " START"; both start with a space to keep a gap
        // after the icon.
        Text(
            if (state.busy) " URUCHAMIANIE…" else " START",
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
