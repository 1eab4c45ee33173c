/*
 * Composable that loads and shows the photo held in the shared preview state, using Coil's
 * AsyncImage at full width.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

internal class FinalReportPreviewImage(
    private val previewPhoto: MutableState<String?>
) {
    @Composable
    operator fun invoke() {
        // previewPhoto.value is read during composition, so a new value recomposes this with the
        // new model; the height stays between 240 and 480 dp.
        AsyncImage(
            model = previewPhoto.value,
            contentDescription = "Podgląd zdjęcia",
            modifier = Modifier.fillMaxWidth().heightIn(240.dp, 480.dp),
        )
    }
}
