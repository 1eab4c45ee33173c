/*
 * Initializer for remembered search query state; each call returns a new empty-string state.
 */
package pl.cytevex.app.demand

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SupplyDocumentQueryInit : () -> MutableState<String> {
  public override operator fun invoke(): MutableState<String> = mutableStateOf("")
}
