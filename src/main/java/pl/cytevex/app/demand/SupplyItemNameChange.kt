/*
 * Text field callback that stores every edit of the item name, unfiltered, in shared state.
 */
package pl.cytevex.app.demand

import androidx.compose.runtime.MutableState

internal class SupplyItemNameChange(
  private val name: MutableState<String>,
) : (String) -> Unit {
  public override operator fun invoke(text: String) {
    name.value = text
  }
}
