package pl.cytevex.app.more

import androidx.compose.runtime.MutableState

/**
 * Closes the logout prompt by clearing logoutState without logging out.
 */
internal class MoreLogoutDismiss(
    private val logoutState: MutableState<Boolean>,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
  override fun invoke() {
    logoutState.value = false
  }
}
