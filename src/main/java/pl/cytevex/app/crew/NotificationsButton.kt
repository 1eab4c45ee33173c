/*
 * Notifications icon button placed inside a Box, which hands each click straight to the
 * onNotifications callback.
 */
package pl.cytevex.app.crew

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class NotificationsButton(
    private val onNotifications: () -> Unit
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // The 44dp button gives a larger touch area around the 20dp icon, and the content
        // description labels it for screen readers.
        IconButton(
            onClick = onNotifications,
            modifier = Modifier.size(44.dp)
        ) { Icon(Icons.Outlined.Notifications, contentDescription = "Powiadomienia", modifier = Modifier.size(20.dp)) }
    }
}
