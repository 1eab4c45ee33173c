/*
 * Fills the needed-by button with a calendar icon, an 8 dp gap and the draft's date.
 */
package pl.cytevex.app.demand

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class NeededByButtonContent(
    private val draft: SupplyDocumentDraft
) {
    @Composable
    operator fun invoke(outlinedButton: RowScope) {
        // The icon is decorative because the text beside it carries the meaning, so it has no
        // description.
        Icon(imageVector = Icons.Filled.CalendarMonth, contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        // The raw neededBy string goes through displaySupplyDate, so this includes the empty
        // string left by clearing.
        Text(displaySupplyDate(draft.neededBy))
    }
}
