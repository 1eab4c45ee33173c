/*
 * Shows one semibold message line for a project selection menu, choosing an error text over the
 * empty-state hint.
 */
package pl.cytevex.app.worktime

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

internal class ProjectSelectionMenuMessage(
    private val errorMessage: String?,
    private val emptyMessage: String,
) {
    @Composable
    operator fun invoke() {
        // A non-null errorMessage decides both the text and the colour, so an empty-string error
        // still takes the error colour.
        Text(
            errorMessage ?: emptyMessage,
            // Errors use a red tone, the empty-state hint a muted grey.
            color = Color(if (errorMessage != null) 0xFFFF7185L else 0xFFB9C1D3L),
            fontWeight = FontWeight.SemiBold,
        )
    }
}
