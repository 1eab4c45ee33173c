/*
 * A no-argument callback that passes the warehouse route, with its stock filter query, to open.
 */
package pl.cytevex.app.dashboard.supply

internal class WarehouseStockAction(private val open: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        open("supply/warehouse?filter=stock")
    }
}
