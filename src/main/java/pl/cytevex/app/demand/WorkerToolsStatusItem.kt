/*
 * Shows the demand screen's loading and error status as one lazy-list item, both read from the
 * shared state holder.
 */
package pl.cytevex.app.demand

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

private class WorkerToolsStatusItem(
    private val state: State<WorkerDemandState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A full-width bar appears only while loading is true.
        if (state.value.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
        // The error text uses the theme's error color and appears only when error is not null; the
        // bar and the text can show at the same time.
        state.value.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}
