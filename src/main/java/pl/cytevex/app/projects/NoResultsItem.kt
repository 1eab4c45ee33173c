/*
 * Draws the empty-state row of the project list: a folder icon, a message and, when state.items is
 * non-empty, a clear-filters button. The button writes the same reset values as ClearFiltersAction
 * directly into the four filter states. A change to those defaults has to be made in both places
 * to keep them in step.
 */
package pl.cytevex.app.projects

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FolderOpen
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.NoResultsItem(
    state: ProjectsUiState,
    query: MutableState<String>,
    client: MutableState<String>,
    location: MutableState<String>,
    status: MutableState<String>,
) {
      Column(modifier = Modifier.fillMaxWidth().padding(vertical = 36.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // With a null content description, accessibility services skip the icon.
        Icon(imageVector = Icons.Outlined.FolderOpen, contentDescription = null, tint = Blue, modifier = Modifier.size(46.dp))
        Spacer(modifier = Modifier.height(12.dp))
        // No items and no error gives "no projects assigned yet". Items present, or an error,
        // gives "no projects found". With an error and no items, that message appears without a
        // button.
        Text(text = if (state.items.isEmpty() && state.error == null) "Nie masz jeszcze przypisanych projektów" else "Nie znaleziono projektów", color = Secondary)
        if (state.items.isNotEmpty()) {
          TextButton(onClick = {
            query.value = ""
            client.value = ""
            location.value = ""
            status.value = "all"
          }) { Text("Wyczyść filtry") }
        }
      }
}
