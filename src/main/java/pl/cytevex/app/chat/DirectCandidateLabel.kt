/*
 * Renders one direct-chat candidate as a single full-width text line inside a row, with its
 * display name and user code joined by a middle dot.
 */
package pl.cytevex.app.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class DirectCandidateLabel(
    private val person: MobileChatDirectCandidate,
) {
    @Composable
    fun RowScope.Label() {
        Text(
            "${person.displayName} · ${person.userCode}",
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
