/*
 * Supplies row content with a fixed ReportBlue label leading back to the summary; the object keeps
 * one instance for every caller.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object MyReportsBackToSummaryLabel {
    val content: @Composable() (RowScope.() -> Unit) = @Composable { Text(
        text = "Wróć do podsumowania",
        color = ReportBlue
    ) }
}
