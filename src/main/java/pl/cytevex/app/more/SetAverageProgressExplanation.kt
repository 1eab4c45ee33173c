package pl.cytevex.app.more

import androidx.compose.runtime.MutableState

/**
 * Returns a click handler that stores a fixed Polish explanation of average project progress in
 * the explanation holder.
 */
internal fun setAverageProgressExplanation(explanation: MutableState<String?>): () -> Unit = {
    explanation.value =
        "Średni postęp przypisanych projektów według pulpitu kierownika. Nie jest to wynik finansowy ani harmonogram."
}
