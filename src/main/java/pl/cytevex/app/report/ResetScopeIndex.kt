/*
 * Closes the scope picker by clearing scopeIndex without changing segments.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState

internal class ResetScopeIndex(private val scopeIndex: MutableState<Int?>) : Function0<Unit> {
    override fun invoke() { scopeIndex.value = null }
}
