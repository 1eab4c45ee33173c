/*
 * Each call creates a fresh observable string state that starts out empty.
 */
package pl.cytevex.app.finance

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FinanceMonthStateFactory : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
