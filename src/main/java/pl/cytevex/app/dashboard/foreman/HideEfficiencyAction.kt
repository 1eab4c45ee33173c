/*
 * Callable that hides efficiency by writing false into the shared MutableState it holds.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.runtime.MutableState

internal class HideEfficiencyAction(
    private val showEfficiency: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showEfficiency.value = false
    }
}
