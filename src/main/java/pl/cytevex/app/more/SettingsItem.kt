package pl.cytevex.app.more

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.runtime.remember

/**
 * Adds a single lazy-list entry with the settings Module card. Its click lambda is remembered per
 * onNavigate and sends the route "settings".
 */
internal fun LazyListScope.SettingsItem(
    onNavigate: (String) -> Unit,
) {
    item {
        val onClick = remember(onNavigate) { { onNavigate("settings") } }
        Module("Ustawienia", "Konto, aplikacja, prywatność", Icons.Outlined.Settings, onClick)
    }
}
