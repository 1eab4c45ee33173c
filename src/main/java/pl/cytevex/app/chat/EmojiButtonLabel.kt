/*
 * Composable label that draws one emoji string at a fixed 22 sp font size with a 26 sp line
 * height.
 */
package pl.cytevex.app.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal class EmojiButtonLabel(
    private val emoji: String,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = emoji,
            fontSize = 22.sp,
            lineHeight = 26.sp,
        )
    }
}
