/*
 * Supplies row content with a fixed ReportBlue label asking the user to try again, built once and
 * shared.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object MyReportsRetryLabel {
    val content: @Composable() (RowScope.() -> Unit) = @Composable { Text(
        text = "Spróbuj ponownie",
        color = ReportBlue
    ) }
}
