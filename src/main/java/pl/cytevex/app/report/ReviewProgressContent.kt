/*
 * Renders the worked time, a caption, the completion percentage in large text and a matching
 * progress bar inside the caller's column. Content is an extension on ColumnScope, so it must be
 * invoked from within a Column.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ReviewProgressContent(private val model: ReportReviewModel) {
    @Composable
    fun ColumnScope.Content() {
        ReviewValue(
            icon = Icons.Outlined.Schedule,
            label = "Czas pracy",
            value = model.workedTime
        )
        Text(
            text = "Postęp raportowanego zakresu",
            color = ReviewMuted,
            fontSize = 11.sp,
            lineHeight = 15.sp
        )
        // Prints the raw completion value, so a value outside 0 to 100 shows as is while the bar
        // below is clamped.
        Text(
            text = "${model.completion}%",
            color = ReviewPurple,
            fontSize = 29.sp,
            fontWeight = FontWeight.Bold
        )
        LinearProgressIndicator(
            progress = { model.completion.coerceIn(0, 100) / 100f },
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .clip(CircleShape),
            color = ReviewPurple,
            trackColor = ReviewLine
        )
    }
}
