/*
 * Search button handler that builds SearchDirectCandidates on the shared query, candidates and
 * searched state. It then passes that action, with busy and error, to the scope's perform helper.
 */
package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class SearchClick(
    private val viewModel: ChatViewModel,
    private val query: MutableState<String>,
    private val candidates: MutableState<List<MobileChatDirectCandidate>>,
    private val searched: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val error: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        scope.perform(
            busy = busy,
            error = error,
            action = SearchDirectCandidates(viewModel, query, candidates, searched),
        )
    }
}
