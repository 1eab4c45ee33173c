/*
 * Creates a new mutable state holding an empty query for each call, and an empty query lets the
 * search list show every scope.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ScopeSearchStateInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
