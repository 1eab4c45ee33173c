/*
 * Draws one lazy-list row for the order at the given index of the shared order list.
 */
package pl.cytevex.app.demand

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class WorkerOrderRowItem(
    private val state: WorkerSupplyState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Index 0 is shown as number 1.
        OrderRow(index + 1, state.orders[index])
    }
}
