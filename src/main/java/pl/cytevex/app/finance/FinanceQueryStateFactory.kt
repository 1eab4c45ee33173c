/*
 * Each call returns a separate observable string state that starts as empty text.
 */
package pl.cytevex.app.finance

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FinanceQueryStateFactory : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
