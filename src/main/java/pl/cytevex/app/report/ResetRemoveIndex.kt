/*
 * Closes the removal prompt by clearing removeIndex without changing segments.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState

internal class ResetRemoveIndex(private val removeIndex: MutableState<Int?>) : Function0<Unit> {
    override fun invoke() { removeIndex.value = null }
}
