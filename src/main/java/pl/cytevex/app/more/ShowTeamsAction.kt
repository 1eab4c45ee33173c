/*
 * Click handler that sets the shared showTeamsState flag to true instead of navigating.
 */
package pl.cytevex.app.more

import androidx.compose.runtime.MutableState

internal class ShowTeamsAction(
    private val showTeamsState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showTeamsState.value = true
    }
}
