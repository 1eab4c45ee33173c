/*
 * Composable that shows the error from the given TasksUiState, or a fixed fallback sentence when
 * error is null.
 */
package pl.cytevex.app.tasks

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class TaskErrorText(val state: TasksUiState) {
    @Composable
    operator fun invoke() {
        Text(text = state.error ?: "Zadanie nie jest już dostępne w Twojej brygadzie.")
    }
}
