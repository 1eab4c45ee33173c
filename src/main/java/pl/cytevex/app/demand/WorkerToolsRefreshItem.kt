/*
 * Draws a refresh button that calls the view model's refresh, taking the loading flag from a
 * shared Compose state holder.
 */
package pl.cytevex.app.demand

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

private class WorkerToolsRefreshItem(
    private val viewModel: WorkerDemandViewModel,
    private val state: State<WorkerDemandState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading state.value here makes the button recompose when loading changes; it stays
        // disabled while loading, so a new refresh cannot start until the current load ends.
        OutlinedButton(onClick = viewModel::refresh, enabled = !state.value.loading) {
            Text("Odśwież")
        }
    }
}
