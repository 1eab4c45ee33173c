/*
 * Callback object that clears the logout flag when invoked, which hides the prompt.
 */
package pl.cytevex.app.more

import androidx.compose.runtime.MutableState

internal class MoreLogoutDismiss(
    private val logoutState: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    logoutState.value = false
  }
}
