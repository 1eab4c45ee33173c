/*
 * Creates a new observable string state, starting empty, on every call.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object TypeStateInitializer : () -> MutableState<String> {

    override fun invoke() = mutableStateOf("")

}
