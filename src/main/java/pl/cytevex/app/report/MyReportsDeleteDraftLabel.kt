/*
 * Supplies row content with a fixed ReportRed label announcing that the draft is deleted from the
 * device.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object MyReportsDeleteDraftLabel {
    val content: @Composable() (RowScope.() -> Unit) = @Composable { Text(
        text = "Usuń szkic z urządzenia",
        color = ReportRed
    ) }
}
