/*
 * Renders the pre-send checklist as tappable rows, with confirmed state held in one caller-owned
 * bitmask that onCheck toggles by index. After a send attempt, unconfirmed required rows take the
 * error color, and an error line shows until the low three bits are all set.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun ColumnScope.ChecklistPanel(
    checks: List<String>,
    attempted: Boolean,
    checklist: Int,
    onCheck: (Int) -> Unit
) {
    Heading(Icons.Outlined.VerifiedUser, "Kontrola przed wysłaniem", "Potwierdź kompletność raportu")
    checks.forEachIndexed { index, check ->
        // Bit `index` of checklist marks the check as confirmed; the first three are required.
        val checked = checklist and (1 shl index) != 0
        // Tapping anywhere on the row reports the same index as the checkbox, and the 48dp minimum
        // height keeps the target large.
        Row(Modifier.fillMaxWidth().heightIn(min = 48.dp).clickable { onCheck(index) }, verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked, { onCheck(index) }, colors = CheckboxDefaults.colors(checkedColor = Purple, uncheckedColor = if (attempted && index < 3 && !checked) MaterialTheme.colorScheme.error else Muted))
            Text(check, Modifier.weight(1f), fontSize = 14.sp)
        }
    }
    // Example: checklist 0b101 masks to 0b101, not 0b111, so the message shows.
    if (attempted && checklist and 0b111 != 0b111) ErrorText("Potwierdź pierwsze trzy punkty kontroli.")
}
