/*
 * Supplies a composable wrapper that lays out a search row: a search icon, then the given `inner`
 * content with a placeholder behind it while the query is empty, then a clear button once text is
 * present. The row only reads `query`, and clearing goes back through `onQuery`.
 */
package pl.cytevex.app.tasks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal fun TaskSearchFieldContent(
    query: String,
    onQuery: (String) -> Unit,
): @Composable (@Composable () -> Unit) -> Unit = { inner ->
    Row(
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Icon(
            Icons.Outlined.Search,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Secondary,
        )
        // Weight 1 gives this box all width left over after the icon and clear button. `inner` is
        // drawn after the placeholder, so it sits on top.
        Box(Modifier.weight(1f)) {
            if (query.isEmpty()) {
                Text(
                    "Szukaj zadań, projektu, lokalizacji…",
                    color = Secondary,
                    fontSize = 13.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            inner()
        }
        if (query.isNotEmpty()) {
            // Sends an empty string to the caller, so the button hides only once the caller passes
            // back the new empty query.
            IconButton(onClick = { onQuery("") }, modifier = Modifier.size(36.dp)) { Icon(Icons.Outlined.Cancel, contentDescription = "Wyczyść", tint = Secondary) }
        }
    }
}
