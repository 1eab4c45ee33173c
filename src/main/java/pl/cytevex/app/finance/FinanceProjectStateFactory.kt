/*
 * Each call creates a new observable string state with an empty starting value.
 */
package pl.cytevex.app.finance

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FinanceProjectStateFactory : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
