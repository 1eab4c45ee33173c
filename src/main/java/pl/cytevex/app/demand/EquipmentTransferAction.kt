/*
 * Callback that asks the view model to transfer one asset to the employee id held in the shared
 * target state, which is read when the callback runs, not when it is built.
 */
package pl.cytevex.app.demand

import androidx.compose.runtime.MutableState

import pl.cytevex.app.network.WorkerWarehouseAssetResponse

internal class EquipmentTransferAction(
    private val viewModel: WorkerDemandViewModel,
    private val asset: WorkerWarehouseAssetResponse,
    private val target: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        viewModel.transfer(asset.id, target.value)
    }
}
