/*
 * Lists a defect's plan markers under a bold heading, one full-width outlined button each, in list
 * order. Each button's label comes from MarkerButtonLabel, and its click goes through
 * OpenMarkerAction to the view model's openMarker with that marker. An empty marker list leaves
 * only the heading.
 */
package pl.cytevex.app.defect

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.fillMaxWidth
import pl.cytevex.app.network.DefectResponse

internal class MarkerListContent(
    private val defect: DefectResponse,
    private val vm: DefectViewModel,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Text("Plan — wersja przypięta do usterki", color = Color.White, fontWeight = FontWeight.Bold)
        // A new OpenMarkerAction is built for each marker on every recomposition; it holds the
        // view model and marker, so each click still reaches the right marker.
        defect.markers.forEach { marker ->
            OutlinedButton(
                onClick = OpenMarkerAction(vm, marker),
                modifier = Modifier.fillMaxWidth(),
                content = { MarkerButtonLabel(marker)(this) },
            )
        }
    }
}
