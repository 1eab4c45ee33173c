/*
 * A no-argument callback that passes the held item's route to the injected open function.
 */
package pl.cytevex.app.dashboard.supply

internal class TodayItemAction(private val open: (String) -> Unit, private val item: SupplyPriority) :
    () -> Unit {
    override fun invoke() {
        open(item.route)
    }
}
