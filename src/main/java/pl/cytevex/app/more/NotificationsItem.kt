package pl.cytevex.app.more

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.runtime.remember

/**
 * Adds a single lazy-list entry with the notifications Module card. Its click lambda is remembered
 * per onNavigate and sends the route "notifications".
 */
internal fun LazyListScope.NotificationsItem(
    onNavigate: (String) -> Unit,
) {
    item {
        val onClick = remember(onNavigate) { { onNavigate("notifications") } }
        Module("Powiadomienia", "Ważne informacje i aktualności", Icons.Outlined.Notifications, onClick)
    }
}
