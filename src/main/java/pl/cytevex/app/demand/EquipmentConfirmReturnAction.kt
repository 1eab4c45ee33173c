/*
 * Callback that sets the shared equipment-return confirmation flag to true when invoked.
 */
package pl.cytevex.app.demand

import androidx.compose.runtime.MutableState

internal class EquipmentConfirmReturnAction(
    private val confirmReturn: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        confirmReturn.value = true
    }
}
