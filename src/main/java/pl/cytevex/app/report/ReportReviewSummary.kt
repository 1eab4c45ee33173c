/*
 * Renders a grid of four summary cards for a report review, each pairing an icon, a count taken
 * from the review model and a fixed Polish caption. The available width picks two or four columns,
 * and each card's accent colour is looked up by the same index as its card, so the two lists must
 * stay aligned.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Checklist
import androidx.compose.material.icons.outlined.Construction
import androidx.compose.material.icons.outlined.Notes
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Has to be called inside a BoxWithConstraints, because the column count is read from that scope's
 * maxWidth.
 */
@Composable
internal fun BoxWithConstraintsScope.ReportReviewSummary(model: ReportReviewModel) {
    // At 320.dp all four cards share one row; at 240.dp they wrap into two rows of two.
    val columns = if (maxWidth >= 280.dp) 4 else 2
    val cards = listOf(
        Triple(Icons.Outlined.Construction, model.completedTaskCount, "Zadania zakończone"),
        Triple(Icons.Outlined.Checklist, model.measuredItems.size, "Pozycje policzalne"),
        Triple(Icons.Outlined.PhotoCamera, model.photoCount, "Zdjęcia w raporcie"),
        Triple(Icons.Outlined.Notes, model.notes.size, "Notatki dodane"),
    )
    // Indexed in parallel with cards, so adding a card without adding a colour here throws an
    // index-out-of-bounds error.
    val colors = listOf(ReviewAmber, ReviewGreen, ReviewBlue, ReviewPurple)
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Chunking the indices rather than the cards keeps each index available for the colour
        // lookup; with 2 columns, indices 0..3 become [0, 1] and [2, 3].
        cards.indices.toList().chunked(columns).forEach { rowIndexes ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top,
            ) {
                rowIndexes.forEach { index ->
                    val (icon, value, label) = cards[index]
                    val color = colors[index]
                    // weight(1f) splits the row width evenly between the cards in that row, and
                    // the same rounded shape is given to both border and background so their
                    // corners line up.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .border(1.dp, color.copy(alpha = 0.40f), RoundedCornerShape(12.dp))
                            .background(color.copy(alpha = 0.05f), RoundedCornerShape(12.dp))
                            .padding(horizontal = 4.dp, vertical = 10.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // A null contentDescription marks the icon as decorative, since the
                        // caption below already names the figure.
                        Icon(
                            imageVector = icon,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = color,
                        )
                        Text(
                            value.toString(),
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 26.sp,
                        )
                        Text(
                            label,
                            color = ReviewMuted,
                            fontSize = 11.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 15.sp,
                        )
                    }
                }
            }
        }
    }
}
