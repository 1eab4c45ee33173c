/*
 * Initializer for a remembered Boolean flag; each call returns a new state that starts false.
 */
package pl.cytevex.app.demand

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SupplyDocumentSearchInit : () -> MutableState<Boolean> {
  public override operator fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
