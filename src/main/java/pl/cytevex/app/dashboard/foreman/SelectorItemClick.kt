/*
 * Click handler for a selector entry that reports the item's id, not the item itself, through
 * onSelect and then closes the selector.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.runtime.MutableState

private class SelectorItemClick(
    private val onSelect: (Any?) -> Unit,
    private val item: Any?,
    private val isOpen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onSelect(itemId(item))
        isOpen.value = false
    }
}
