/*
 * Raises a Compose integer state by one per call, so 2 becomes 3.
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableIntState

private class AttemptIncrement(
    private val attempt: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        attempt.intValue = attempt.intValue + 1
    }
}
