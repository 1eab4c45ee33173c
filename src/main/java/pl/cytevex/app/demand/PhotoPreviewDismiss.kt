/*
 * Click callback that hides a photo preview by setting the shared flag to false.
 */
package pl.cytevex.app.demand

import androidx.compose.runtime.MutableState

internal class PhotoPreviewDismiss(
  private val preview: MutableState<Boolean>,
) : () -> Unit {
  public override operator fun invoke() {
    preview.value = false
  }
}
