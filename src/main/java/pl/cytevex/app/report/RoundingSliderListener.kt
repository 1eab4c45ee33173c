/*
 * Adapts an Int callback into a Float slider listener by rounding each value to the nearest
 * integer.
 */
package pl.cytevex.app.report

import kotlin.math.roundToInt

internal class RoundingSliderListener(
    private val onCompletion: (Int) -> Unit,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        onCompletion(value.roundToInt())
    }
}
