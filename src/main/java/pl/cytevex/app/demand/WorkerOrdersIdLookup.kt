/*
 * Maps a list position to the id of the order stored there.
 */
package pl.cytevex.app.demand

private class WorkerOrdersIdLookup(
    private val state: WorkerSupplyState,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = state.orders[index].id
}
