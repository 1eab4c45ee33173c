/*
 * Text field callback that stores the unit as typed, untrimmed; trimming happens on save.
 */
package pl.cytevex.app.demand

import androidx.compose.runtime.MutableState

internal class SupplyItemUnitChange(
  private val unit: MutableState<String>,
) : (String) -> Unit {
  public override operator fun invoke(text: String) {
    unit.value = text
  }
}
