package pl.cytevex.app.more

import androidx.compose.runtime.MutableState

/**
 * Returns a click handler that stores fixed Polish text saying the platform offers no level
 * system.
 */
internal fun setLevelsExplanation(explanation: MutableState<String?>): () -> Unit = {
    explanation.value =
        "Platforma nie udostępnia systemu poziomów ani postępu. Nie przypisujemy przykładowego poziomu z grafiki."
}
