/*
 * Supplies single-line placeholder text for a search field, 12 sp with a 16 sp line height;
 * maxLines = 1 stops longer wording from wrapping.
 */
package pl.cytevex.app.report

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object MyReportsSearchPlaceholder {
    val content: @Composable() (() -> Unit) = @Composable { Text(text = "Szukaj zadania, projektu lub zakresu", fontSize = 12.sp, lineHeight = 16.sp, maxLines = 1) }
}
