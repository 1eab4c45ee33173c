/*
 * Raises the shared zoom by 0.5 per call, capped at 4, so 3.8 becomes 4.
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableFloatState
import kotlin.ranges.coerceAtMost

internal class ZoomInAction(
    private val zoom: MutableFloatState,
) : () -> Unit {
    override fun invoke() {
        zoom.floatValue = (zoom.floatValue + 0.5f).coerceAtMost(4f)
    }
}
