/*
 * Supplies reusable label content that renders the fixed cancel text ANULUJ.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver lets this lambda fill a Material3 button's content slot.
 */
internal val cancelTextContent: @Composable RowScope.() -> Unit = {
    Text(text = "ANULUJ")
}
