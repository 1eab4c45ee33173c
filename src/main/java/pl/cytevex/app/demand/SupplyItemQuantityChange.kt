/*
 * Text field callback that stores quantity as raw text; SupplyItemSaveAction validates it on save.
 */
package pl.cytevex.app.demand

import androidx.compose.runtime.MutableState

internal class SupplyItemQuantityChange(
  private val quantity: MutableState<String>,
) : (String) -> Unit {
  public override operator fun invoke(text: String) {
    quantity.value = text
  }
}
