/*
 * Same as AddItemAndFocus: the flag is set to true first, then onAddItem runs.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState

private class AddItemAndFocusSecond(
    private val onAddItem: () -> Unit,
    private val focusAddedItemState: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        focusAddedItemState.value = true
        onAddItem()
    }
}
