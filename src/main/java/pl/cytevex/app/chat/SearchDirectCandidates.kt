/*
 * Looks up candidates for the query's current text, then sets searched to true. If the lookup
 * throws, neither candidates nor searched change.
 */
package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState

internal class SearchDirectCandidates(
    private val viewModel: ChatViewModel,
    private val query: MutableState<String>,
    private val candidates: MutableState<List<MobileChatDirectCandidate>>,
    private val searched: MutableState<Boolean>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        candidates.value = viewModel.findDirectCandidates(query.value)
        searched.value = true
    }
}
