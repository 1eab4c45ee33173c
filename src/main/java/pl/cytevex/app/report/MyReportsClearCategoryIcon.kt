/*
 * Provides a ReportMuted Close icon whose accessibility description says it shows reports of all
 * statuses, so screen readers announce the action rather than the glyph.
 */
package pl.cytevex.app.report

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object MyReportsClearCategoryIcon {
    val content: @Composable() (() -> Unit) = @Composable { Icon(Icons.Default.Close, contentDescription = "Pokaż raporty wszystkich statusów", tint = ReportMuted) }
}
