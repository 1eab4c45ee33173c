/*
 * Callback that asks the view model to accept one handoff by its id; the reload and messages are
 * handled by the view model.
 */
package pl.cytevex.app.demand

import pl.cytevex.app.network.WorkerWarehouseHandoffResponse

internal class ReceiptAcceptAction(
    private val viewModel: WorkerDemandViewModel,
    private val handoff: WorkerWarehouseHandoffResponse,
) : () -> Unit {
    override fun invoke() {
        viewModel.accept(handoff.id)
    }
}
