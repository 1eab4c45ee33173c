/*
 * Lays out a "see all" link as row content: ReportBlue text followed by a small chevron in the
 * same blue.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object MyReportsSeeAllLabel {
    /**
     * weight(1f) gives the text all the width left after the 14 dp icon, so the chevron stays at
     * the row's end.
     */
    val content: @Composable() (RowScope.() -> Unit) = @Composable { Text(
        text = "Zobacz wszystkie",
        modifier = Modifier.weight(1f),
        color = ReportBlue,
        fontSize = 10.sp,
        lineHeight = 13.sp
    )
    // The null description keeps the chevron out of accessibility, since the text already names
    // the action.
    Icon(Icons.Default.ChevronRight, null, Modifier.size(14.dp), tint = ReportBlue) }
}
