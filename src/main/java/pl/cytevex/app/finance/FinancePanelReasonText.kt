/*
 * Draws the reason as small 12sp text in the Muted colour, inside the panel's column scope.
 */
package pl.cytevex.app.finance

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal class FinancePanelReasonText(private val reason: String) {
    @Composable
    operator fun invoke(financePanel: ColumnScope) {
        Text(text = reason, color = Muted, fontSize = 12.sp)
    }
}
