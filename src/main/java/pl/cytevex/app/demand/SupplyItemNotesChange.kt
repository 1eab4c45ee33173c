/*
 * Text field callback for item notes; a 501-character edit leaves the notes at their earlier
 * value.
 */
package pl.cytevex.app.demand

import androidx.compose.runtime.MutableState

internal class SupplyItemNotesChange(
  private val notes: MutableState<String>,
) : (String) -> Unit {
  public override operator fun invoke(text: String) {
    // Input longer than 500 characters is ignored.
    if (text.length <= 500) {
      notes.value = text
    }
  }
}
