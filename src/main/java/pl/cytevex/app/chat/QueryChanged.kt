/*
 * Stores the search query capped at 100 characters, and empties candidates and resets searched, so
 * results for earlier text are not kept after an edit.
 */
package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState

internal class QueryChanged(
    private val query: MutableState<String>,
    private val candidates: MutableState<List<MobileChatDirectCandidate>>,
    private val searched: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        query.value = text.take(100)
        candidates.value = emptyList()
        searched.value = false
    }
}
