/*
 * Returns a click handler that copies the given state's efficiency explanation into the shared
 * explanation holder.
 */
package pl.cytevex.app.more

import androidx.compose.runtime.MutableState

internal fun copyEfficiencyExplanation(state: MoreUiState, explanation: MutableState<String?>): () -> Unit = {
    explanation.value = state.efficiencyExplanation
}
