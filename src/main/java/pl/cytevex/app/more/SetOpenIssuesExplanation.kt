package pl.cytevex.app.more

import androidx.compose.runtime.MutableState

/**
 * Returns a click handler that stores a fixed Polish explanation of open issues in the explanation
 * holder.
 */
internal fun setOpenIssuesExplanation(explanation: MutableState<String?>): () -> Unit = {
    explanation.value =
        "Otwarte usterki w projektach kierownika. To nie jest liczba reklamacji ani wskaźnik jakości."
}
