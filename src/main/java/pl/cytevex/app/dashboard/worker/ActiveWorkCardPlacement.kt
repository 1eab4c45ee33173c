/*
 * Places the measured child vertically centred within the expanded height chosen by
 * ActiveWorkCardMeasure.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.ui.layout.Placeable

internal class ActiveWorkCardPlacement(
    private val content: Placeable,
    private val expandedHeight: Int,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // The offset rounds down: a height of 105 with a child of 100 gives an offset of 2.
            content.placeRelative(0, (expandedHeight - content.height) / 2)
        }
    }
}
