/*
 * Shows a photo from in-memory bytes above a close button that clears the preview flag. Coil's
 * AsyncImage takes the ByteArray directly as its model. The weight gives the image all height the
 * button leaves free, and Fit scales it without cropping.
 */
package pl.cytevex.app.demand

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

@Composable
internal fun SupplyPhotoContent(
  name: String,
  preview: MutableState<Boolean>,
  bytes: MutableState<ByteArray?>,
) {
  Column {
    AsyncImage(
      model = bytes.value,
      contentDescription = name,
      modifier = Modifier.weight(1f).fillMaxWidth(),
      contentScale = ContentScale.Fit
    )
    TextButton(
      onClick = remember(preview) { PhotoPreviewDismiss(preview) },
      modifier = Modifier.fillMaxWidth()
    ) {
      Text("Zamknij")
    }
  }
}
