/*
 * Provides a reusable delete icon tinted with TaskRed, whose content description gives screen
 * readers a label.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Has no receiver, so it fits plain () -> Unit slots such as IconButton content.
 */
internal val deleteIconContent: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Delete,
        contentDescription = "Usuń",
        tint = TaskRed,
    )
}
