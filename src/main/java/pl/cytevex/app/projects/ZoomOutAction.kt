/*
 * Lowers the shared zoom by 0.5 per call, floored at 1, so 1.2 becomes 1.
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableFloatState
import kotlin.ranges.coerceAtLeast

internal class ZoomOutAction(
    private val zoom: MutableFloatState,
) : () -> Unit {
    override fun invoke() {
        zoom.floatValue = (zoom.floatValue - 0.5f).coerceAtLeast(1f)
    }
}
