/*
 * Holds the shared query state and, when invoked within a lazy item scope, renders DocumentPanel
 * with content built from that state.
 */
package pl.cytevex.app.demand

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class DocumentPanelItem(private val query: MutableState<String>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        DocumentPanel(content = DocumentPanelContent(query))
    }
}
