/*
 * Provides a muted Tune icon as BoxScope content, so it must be placed where a box scope is the
 * receiver. Its description names it as extra filters for screen readers.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object MyReportsFiltersIcon {
    val content: @Composable() (BoxScope.() -> Unit) = @Composable { Icon(Icons.Default.Tune, contentDescription = "Dodatkowe filtry", tint = ReportMuted) }
}
