/*
 * Renders one sort option's text across the row width and prefixes it with a check mark when the
 * shared sort value equals this option's key.
 */
package pl.cytevex.app.tasks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@Composable
internal fun RowScope.TasksSortOptionLabel(
    key: String,
    label: String,
    sort: MutableState<String>
) {
    // The active sort option is marked with a check
    val text = (if (sort.value == key) "✓  " else "") + label
    // Reading sort.value above makes this label recompose whenever the selected sort changes.
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth()
    )
}
