/*
 * Draws the content of a start button: a 24dp play icon followed by a label that follows the busy
 * flag of the RoleTimeUiState passed in at construction.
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

internal class ForemanActivityCardStartButtonContent(private val state: RoleTimeUiState) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // A null contentDescription marks the icon as decorative, so the text next to it is what
        // accessibility services read.
        Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null, modifier = Modifier.size(24.dp))
        // While state.busy is true the label reads " START…", otherwise " START"; the leading
        // space sets it apart from the icon.
        Text(if (state.busy) " START…" else " START", fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}
