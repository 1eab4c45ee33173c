/*
 * Shows a grid of four summary tiles: task count, countable-item count, photo count and note
 * count, all read from a ReportSubmissionSummaryModel. The class is built with the model and a
 * font scale, then invoked as a composable with a BoxWithConstraintsScope so it can read the
 * available width. Four parallel lists, indexed 0 to 3, give each tile its value, caption, accent
 * color and icon. The tile indexes are split into rows, and each row lays out its tiles with equal
 * weight.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Construction
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.FactCheck
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class SummaryStatsContent(
    private val fontScale: Float,
    private val model: ReportSubmissionSummaryModel
) {
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        // Four tiles per row when the scaled width allows it, otherwise two.
        val columns = if (boxScope.maxWidth / fontScale >= 345.dp) 4 else 2
        // taskCount goes into Text without conversion, so it already holds display text. The other
        // values are converted from numbers.
        val labels = listOf(
            model.taskCount,
            model.quantityCount.toString(),
            model.photos.size.toString(),
            model.notes.size.toString()
        )
        // Position matters: each caption, color and icon must stay at the same index as its value
        // in labels. The embedded line breaks force two-line captions.
        val titles = listOf(
            "Zadania\nzrealizowane",
            "Pozycje\npoliczalne",
            "Zdjęcia\ndodane",
            "Notatki\ndodane"
        )
        val colors = listOf(Amber, Green, Cyan, Purple)
        val icons = listOf(
            Icons.Outlined.Construction,
            Icons.Outlined.FactCheck,
            Icons.Outlined.PhotoCamera,
            Icons.Outlined.Description
        )
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // With 4 columns this yields one row [0,1,2,3]; with 2 it yields [0,1] and [2,3].
            listOf(0, 1, 2, 3).chunked(columns).forEach { rowIndexes ->
                Row(
                    modifier = Modifier.height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Equal weight splits the row width evenly. fillMaxHeight, together with the
                    // row's IntrinsicSize.Min height, stretches every tile to the tallest tile in
                    // the row, so the borders line up.
                    rowIndexes.forEach { index ->
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .border(1.dp, colors[index].copy(alpha = 0.55f), Shape)
                                .background(
                                    Brush.verticalGradient(listOf(colors[index].copy(alpha = 0.10f), Ink)),
                                    Shape
                                )
                                .padding(horizontal = 6.dp, vertical = 13.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The icon has no content description, so screen readers rely on the
                            // value and caption text below it.
                            Icon(
                                imageVector = icons[index],
                                contentDescription = null,
                                modifier = Modifier.size(25.dp),
                                tint = colors[index]
                            )
                            Text(labels[index], fontSize = 27.sp, fontWeight = FontWeight.Bold)
                            Text(
                                titles[index],
                                color = Muted,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center,
                                lineHeight = 17.sp
                            )
                        }
                    }
                }
            }
        }
    }
}
