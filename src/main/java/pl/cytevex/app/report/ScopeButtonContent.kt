/*
 * Fills the scope button row with a tool icon, the selected scope's name or a prompt, and an
 * expand icon at the end.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Construction
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import pl.cytevex.app.data.ProjectWorkScope

/** Zawartość przycisku wyboru zakresu prac. */
@Composable
internal fun RowScope.ScopeButtonContent(scopes: List<ProjectWorkScope>, scopeId: String) {
    Icon(Icons.Outlined.Construction, null, tint = Muted)
    Spacer(Modifier.width(8.dp))
    // Takes the first scope whose id equals scopeId. An id matching no scope shows the prompt
    // instead. The text's weight pushes the expand icon to the far edge.
    val scope = scopes.firstOrNull { it.id == scopeId }
    Text(
        scope?.name ?: "Wybierz zakres prac",
        modifier = Modifier.weight(1f),
        color = Color.White,
    )
    Icon(Icons.Outlined.ExpandMore, null)
}
