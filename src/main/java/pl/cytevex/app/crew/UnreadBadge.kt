/*
 * Small coloured badge drawn inside a Box only while unread is true; when it is false, the
 * function returns without composing anything.
 */
package pl.cytevex.app.crew

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class UnreadBadge(
    private val unread: Boolean
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        if (!unread) return

        Badge(containerColor = Color(0xFFF0667E))
    }
}
