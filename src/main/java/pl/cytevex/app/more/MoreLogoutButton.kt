/*
 * Composable button that first hides the logout prompt by clearing its flag, then calls the
 * supplied logout callback.
 */
package pl.cytevex.app.more

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun MoreLogoutButton(
    logoutState: MutableState<Boolean>,
    onLogout: () -> kotlin.Unit,
) {
  TextButton({
    logoutState.value = false
    onLogout()
  }, content = `ComposableSingletons$MoreScreenKt`.lambda_11)
}
