/*
 * Semantics lambda that assigns a fixed Polish content description, which accessibility services
 * announce for whichever element applies it.
 */
package pl.cytevex.app.tasks

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object TaskSearchDescription : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = "Szukaj zadań, projektu, lokalizacji"
    }
}
