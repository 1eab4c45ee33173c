/*
 * Composable close button for the photo preview: clicking it sets the shared preview path back to
 * null.
 */
package pl.cytevex.app.report

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class FinalReportPreviewButton(
    private val previewPhoto: MutableState<String?>
) {
    @Composable
    operator fun invoke() {
        // remember keeps one lambda across recompositions, so TextButton gets the same click
        // handler each time.
        val event = remember { { previewPhoto.value = null } }
        TextButton(event) {
            Text("Zamknij")
        }
    }
}
