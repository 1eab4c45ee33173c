/*
 * Zero-argument callback that adds one to the shared attempt counter on each call.
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableIntState

internal class AttemptIncrementAction(
    private val attempt: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        attempt.intValue += 1
    }
}
