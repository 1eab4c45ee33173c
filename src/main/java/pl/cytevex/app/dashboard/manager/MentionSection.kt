/*
 * Renders the mention entry as one ActionRow with the stored title and body, an at-sign icon in
 * Violet, and onMention as its callback.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AlternateEmail
import androidx.compose.runtime.Composable

internal class MentionSection(
	private val mentionTitle: String,
	private val mentionBody: String,
	private val onMention: () -> Unit
) {
	@Composable operator fun invoke(scope: ColumnScope) {
		ActionRow(
			mentionTitle,
			mentionBody,
			Icons.Default.AlternateEmail,
			Violet,
			true,
			onMention
		)
	}
}
