/*
 * Adapts slider floats for the callback by truncating and clamping to 0..100, so 142.7 gives 100
 * and -3.5 gives 0.
 */
package pl.cytevex.app

object CompletionSliderChange {
    operator fun invoke(onCompletionChange: (Int) -> Unit): (Float) -> Unit = { onCompletionChange(it.toInt().coerceIn(0, 100)) }
}
