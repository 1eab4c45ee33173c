/*
 * Initializer for remembered filter state; each call returns a new state that starts at "ALL".
 */
package pl.cytevex.app.demand

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SupplyDocumentFilterInit : () -> MutableState<String> {
  public override operator fun invoke(): MutableState<String> = mutableStateOf("ALL")
}
