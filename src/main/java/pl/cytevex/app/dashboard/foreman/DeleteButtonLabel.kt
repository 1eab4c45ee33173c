/*
 * Composable text label for a delete button, chosen from the shared task-management state.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

private class DeleteButtonLabel(
    private val state: State<ForemanTaskManagementState>,
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = if (state.value.deletingId == null) {
                "USUŃ"
            } else {
                "USUWANIE…"
            },
        )
    }
}
