/*
 * Checked-change callback for one document item that passes the row's id and the new Boolean value
 * to setReceived.
 */
package pl.cytevex.app.demand

import kotlin.jvm.internal.Lambda
import pl.cytevex.app.network.SupplyDocumentItem

internal class ReceivedToggle(
    private val vm: SupplyDocumentViewModel,
    private val row: SupplyDocumentItem,
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(received: Boolean) {
        vm.setReceived(row.id, received)
    }
}
