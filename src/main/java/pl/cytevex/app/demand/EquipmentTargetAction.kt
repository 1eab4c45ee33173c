/*
 * Callback that writes each string it receives into the shared transfer target state.
 */
package pl.cytevex.app.demand

import androidx.compose.runtime.MutableState

internal class EquipmentTargetAction(
    private val target: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        target.value = it
    }
}
