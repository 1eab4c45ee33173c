/*
 * Renders the report's type, project name and work date as labeled rows inside the caller's
 * column. The project location appears as a small muted line under the project name only when it
 * has visible text. Content is an extension on ColumnScope, so it can only be called from inside a
 * Column, which stacks the rows in the order they are emitted.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Business
import androidx.compose.material.icons.outlined.CalendarToday
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal class ReviewDetailsContent(private val model: ReportReviewModel) {
    @Composable
    fun ColumnScope.Content() {
        ReviewValue(
            icon = Icons.Outlined.Description,
            label = "Rodzaj raportu",
            value = model.reportType
        )
        ReviewValue(
            icon = Icons.Outlined.Business,
            label = "Projekt",
            value = model.projectName
        )
        // Empty or whitespace-only locations are skipped, so no blank muted line is emitted.
        if (model.projectLocation.isNotBlank()) {
            Text(
                text = model.projectLocation,
                color = ReviewMuted,
                fontSize = 11.sp,
                lineHeight = 15.sp
            )
        }
        ReviewValue(
            icon = Icons.Outlined.CalendarToday,
            label = "Data",
            value = model.workDate
        )
    }
}
