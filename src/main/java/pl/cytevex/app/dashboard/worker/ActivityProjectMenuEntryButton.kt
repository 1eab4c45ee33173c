/*
 * Composable menu row that shows a text button; clicking it sets the shared project-step flag to
 * true, which makes ActivityProjectMenuTitle switch to its selection prompt.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ActivityProjectMenuEntryButton(
    private val projectStep: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Keyed on the state object, so the same click handler is reused across recompositions
        // until a different state is passed.
        val onClick = remember(projectStep) { ActivityProjectMenuReopenAction(projectStep) }
        TextButton(
            onClick = onClick,
        ) {
            Text("Zmień projekt")
        }
    }
}
