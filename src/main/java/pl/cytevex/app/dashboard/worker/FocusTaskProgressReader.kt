/*
 * Returns the animated value at call time rather than a captured snapshot.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.runtime.State

internal class FocusTaskProgressReader(
    private val animatedProgress: State<Float>,
) : () -> Float {
    override fun invoke(): Float = animatedProgress.value
}
