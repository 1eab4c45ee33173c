/*
 * Creates a new observable boolean state, starting false, on every call.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShowFiltersStateInitializer : () -> MutableState<Boolean> {

    override fun invoke() = mutableStateOf(false)

}
