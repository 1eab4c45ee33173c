/*
 * Shows one mention as a list item by passing its body text and tap callback to
 * ForemanMentionCard.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.MentionItem(
    mentionBody: String,
    onMention: () -> Unit,
) {
    // The item takes no modifier from its caller, so the 12 dp horizontal padding is fixed here.
    ForemanMentionCard(
        body = mentionBody,
        modifier = Modifier.padding(horizontal = 12.dp),
        onClick = onMention,
    )
}
