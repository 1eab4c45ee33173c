/*
 * Composable button that only clears the logout flag, which closes the prompt without calling any
 * logout action.
 */
package pl.cytevex.app.more

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun MoreLogoutCancelButton(
    logoutState: MutableState<Boolean>,
) {
  TextButton({
    logoutState.value = false
  }, content = `ComposableSingletons$MoreScreenKt`.lambda_12)
}
