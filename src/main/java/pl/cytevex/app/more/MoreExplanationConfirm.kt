/*
 * Clears the explanation text to null and hides the hours view when invoked as a no-argument
 * callback.
 */
package pl.cytevex.app.more

import androidx.compose.runtime.MutableState

internal class MoreExplanationConfirm(
    private val explanationState: MutableState<String?>,
    private val showHoursState: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    explanationState.value = null
    showHoursState.value = false
  }
}
