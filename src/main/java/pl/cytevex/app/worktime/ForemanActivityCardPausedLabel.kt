/*
 * Renders a small amber, semibold label at 11sp whose text is fixed by the active flag passed in
 * at construction.
 */
package pl.cytevex.app.worktime

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class ForemanActivityCardPausedLabel(private val active: Boolean, private val amber: Color) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // When active is true the label reads "PAUZA", otherwise "WZNÓW".
        Text(if (active) "PAUZA" else "WZNÓW", color = amber, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    }
}
