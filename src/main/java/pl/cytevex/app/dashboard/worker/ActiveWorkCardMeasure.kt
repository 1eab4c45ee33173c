/*
 * Measures the single child with the incoming constraints, then lays it out at the child's width
 * and at a taller height that ActiveWorkCardPlacement uses to centre the child vertically.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.ceil

internal object ActiveWorkCardMeasure : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        val content = measurable.measure(constraints)
        // Adds 5% to the measured height; the content is centred vertically in the taller layout.
        val expandedHeight = ceil(content.height * 1.05)
            .toInt()
            .coerceIn(constraints.minHeight, constraints.maxHeight)

        return scope.layout(content.width, expandedHeight, placementBlock = ActiveWorkCardPlacement(content, expandedHeight))
    }
}
