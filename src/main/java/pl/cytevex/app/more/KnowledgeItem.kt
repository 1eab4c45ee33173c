/*
 * Adds a single lazy-list entry that renders the knowledge Module card.
 */
package pl.cytevex.app.more

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.School
import androidx.compose.runtime.remember

internal fun LazyListScope.KnowledgeItem(
    onNavigate: (String) -> Unit,
) {
    item {
        // Keyed on onNavigate, the click lambda is reused across recompositions and rebuilt only
        // when the callback changes.
        val onClick = remember(onNavigate) { { onNavigate("knowledge") } }
        Module("Wiedza", "Szkolenia, poradniki, dokumentacja", Icons.Outlined.School, onClick)
    }
}
