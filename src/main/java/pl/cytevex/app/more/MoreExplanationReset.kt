/*
 * Invoked as a plain callback, it sets the explanation state to null and the hours flag to false.
 */
package pl.cytevex.app.more

import androidx.compose.runtime.MutableState

internal class MoreExplanationReset(
    private val explanationState: MutableState<String?>,
    private val showHoursState: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    explanationState.value = null
    showHoursState.value = false
  }
}
