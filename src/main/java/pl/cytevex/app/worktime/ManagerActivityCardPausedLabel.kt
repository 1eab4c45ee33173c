/*
 * Renders a fixed, bold label at 11sp, taking only its colour from the constructor.
 */
package pl.cytevex.app.worktime

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class ManagerActivityCardPausedLabel(private val amber: Color) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // The text is always " PAUZA", and its leading space pads it from content before it in the
        // row.
        Text(
            " PAUZA",
            color = amber,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
