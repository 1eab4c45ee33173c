/*
 * Draws the text of a marker's button, naming the page it opens and, when present, the marker's
 * label.
 */
package pl.cytevex.app.defect

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import pl.cytevex.app.network.DefectMarkerResponse

internal class MarkerButtonLabel(private val marker: DefectMarkerResponse) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The label is appended after a bullet only when non-null; a null label leaves just the
        // page number.
        Text("Otwórz stronę ${marker.pageNumber}${marker.label?.let { " • $it" } ?: ""}")
    }
}
