/*
 * Click handler that requests logout by setting the shared MutableState flag to true.
 */
package pl.cytevex.app.more

import androidx.compose.runtime.MutableState

internal class LogoutAction(
    private val logoutState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        logoutState.value = true
    }
}
