package pl.cytevex.app.demand

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Receiver scope is unused; the panel is built from the query state object itself.
 */
private class DocumentPanelItem(private val query: MutableState<String>) :
    @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        DocumentPanel(content = DocumentPanelContent(query))
    }
}
