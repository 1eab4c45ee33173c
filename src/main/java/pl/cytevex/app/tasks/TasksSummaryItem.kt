/*
 * Draws the header above the task list: a count with a refresh button, then any error or warning
 * from the UI state, then a progress bar while loading.
 */
package pl.cytevex.app.tasks

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import pl.cytevex.app.network.ApiTask

@Composable
internal fun TasksSummaryItem(state: TasksUiState, visible: List<ApiTask>, onRefresh: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The count is taken from the visible list passed in, not from state.tasks, so it can be
        // lower than the total.
        Text("Zadania: ${visible.size}", Modifier.weight(1f), color = Secondary, fontSize = 12.sp)
        // The button is disabled while state.loading is true, so a new refresh cannot start during
        // one already running.
        TextButton(onRefresh, enabled = !state.loading) { Text("Odśwież") }
    }
    state.error?.let { error ->
        // Tasks already on screen may be stale when the refresh failed
        Text(if (state.tasks.isNotEmpty()) "Dane mogą być nieaktualne. $error" else error, color = Coral, fontSize = 13.sp)
    }
    state.warning?.let { warning ->
        Text(warning, color = Amber, fontSize = 12.sp)
    }
    if (state.loading) {
        LinearProgressIndicator(Modifier.fillMaxWidth(), color = Orange)
    }
}
