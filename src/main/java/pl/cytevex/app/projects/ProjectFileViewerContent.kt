/*
 * Shows one project file as a screen with a back button, the file name, and then one of three
 * states: an error with a retry button, a zoomable and pannable preview of the current page
 * bitmap, or a loading indicator. Page navigation follows when the file has more than one page.
 * The caller owns the zoom, page, preview and error values and gets every change back through the
 * callbacks, then recomposes with new values. Only the pan offsets are held here, inside
 * key(page), so each page opens centred.
 */
package pl.cytevex.app.projects

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * Stateless: page is zero-based, and a null error together with a null preview means the file is
 * still loading.
 */
@Composable
internal fun ProjectFileViewerContent(
    file: ProjectFile,
    preview: ProjectFilePage?,
    page: Int,
    pageCount: Int,
    zoom: Float,
    error: String?,
    onZoom: (Float) -> Unit,
    onRetry: () -> Unit,
    onPage: (Int) -> Unit,
    onClose: () -> Unit,
) {
    Column(Modifier.safeDrawingPadding().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        TextButton(
            onClick = onClose,
            content = { Text("Wróć do plików") },
        )
        Text(file.originalName, style = MaterialTheme.typography.titleMedium)
        // The error is checked first, so it replaces the preview even when the caller still passes
        // a bitmap.
        if (error != null) {
            Text(error)
            OutlinedButton(
                onClick = onRetry,
                content = { Text("Spróbuj ponownie") },
            )
        } else if (preview != null) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                // Zoom moves in 0.25 steps within 1 to 4. From 1.1, subtracting 0.25 gives 0.85,
                // which is raised back to 1.
                TextButton(
                    onClick = { onZoom((zoom - .25f).coerceAtLeast(1f)) },
                    enabled = zoom > 1f,
                    content = { Text("-") },
                )
                // toInt truncates, so a zoom of 1.255 shows 125%.
                Text("${(zoom * 100).toInt()}%")
                TextButton(
                    onClick = { onZoom((zoom + .25f).coerceAtMost(4f)) },
                    enabled = zoom < 4f,
                    content = { Text("+") },
                )
            }
            // Reset the scroll position when the user navigates to another page.
            key(page) {
                // weight(1f) gives the preview all the column height that the buttons and page row
                // leave over.
                BoxWithConstraints(Modifier.weight(1f).fillMaxWidth()) {
                    val contentWidth = maxWidth * zoom
                    // The rendered page or image keeps its own proportions: an A4 page at 300dp width
                    // and 200% zoom gives 600dp × about 848.5dp.
                    val contentHeight = contentWidth * preview.bitmap.height / preview.bitmap.width
                    // Clamp scrolling so users cannot scroll beyond the document bounds.
                    val density = LocalDensity.current
                    // This is the width overflow in pixels. At zoom 1 it is 0, so horizontal
                    // scrolling is disabled and the offset range collapses to 0.
                    val maxHorizontal = with(density) { (contentWidth - maxWidth).coerceAtLeast(0.dp).toPx() }
                    // This matches the height of the aspect-ratio Box below: the bitmap's
                    // proportions at full width, capped by the available height.
                    val boxHeight = (maxWidth * preview.bitmap.height / preview.bitmap.width).coerceAtMost(maxHeight)
                    val maxVertical = with(density) { (contentHeight - boxHeight).coerceAtLeast(0.dp).toPx() }
                    // Offsets are measured from the centred position. Because they are remembered
                    // inside key(page), they reset on a page change but not on a zoom change.
                    var offsetX by remember { mutableFloatStateOf(0f) }
                    var offsetY by remember { mutableFloatStateOf(0f) }
                    val horizontal = rememberScrollableState { delta ->
                        val previous = offsetX
                        // Keeps offsetX within [-maxHorizontal / 2, maxHorizontal / 2] and returns only the delta
                        // actually applied, so a drag past an edge is reported as partly consumed.
                        // With maxHorizontal 200, offsetX -90 and delta -30, offsetX becomes -100
                        // and -10 is returned.
                        offsetX = (offsetX + delta).coerceIn(-maxHorizontal / 2, maxHorizontal / 2)
                        // The scrollable uses the returned value as the consumed part of the drag.
                        offsetX - previous
                    }
                    val vertical = rememberScrollableState { delta ->
                        val previous = offsetY
                        // Same clamping as horizontal, within [-maxVertical / 2, maxVertical / 2].
                        offsetY = (offsetY + delta).coerceIn(-maxVertical / 2, maxVertical / 2)
                        offsetY - previous
                    }
                    // Each scrollable axis is enabled only when the scaled image overflows the Box
                    // on that axis.
                    Box(
                        Modifier
                            .clipToBounds()
                            .fillMaxWidth()
                            .aspectRatio(preview.bitmap.width.toFloat() / preview.bitmap.height)
                            .pointerInput(zoom) {
                                // Double tap toggles the zoom: any zoom above 1 goes back to 1,
                                // and zoom 1 goes to 2. pointerInput is keyed on zoom so this
                                // lambda sees the current value.
                                detectTapGestures(onDoubleTap = { onZoom(if (zoom > 1f) 1f else 2f) })
                            }
                            .scrollable(
                                horizontal,
                                Orientation.Horizontal,
                                enabled = contentWidth > maxWidth,
                            )
                            .scrollable(
                                vertical,
                                Orientation.Vertical,
                                enabled = contentHeight > boxHeight,
                            ),
                    ) {
                        // requiredSize lets the image be larger than the clipped Box. Layout
                        // centres the oversized image, so an offset of plus or minus half the
                        // overflow reaches an edge.
                        Image(
                            bitmap = preview.bitmap.asImageBitmap(),
                            contentDescription = file.originalName,
                            modifier = Modifier.requiredSize(contentWidth, contentHeight).offset {
                                // Offsets are clamped again here because zooming out shrinks the
                                // bounds while the stored offset keeps its old value until the
                                // next drag.
                                IntOffset(
                                    offsetX.coerceIn(-maxHorizontal / 2, maxHorizontal / 2).roundToInt(),
                                    offsetY.coerceIn(-maxVertical / 2, maxVertical / 2).roundToInt(),
                                )
                            },
                        )
                    }
                }
            }
        } else {
            // Shown while both preview and error are null.
            CircularProgressIndicator()
            Text("Otwieranie pliku…")
        }
        // The page row also appears during loading and after an error, but both buttons stay
        // disabled until a preview exists.
        if (pageCount > 1) Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.Top) {
            TextButton(
                onClick = { onPage(page - 1) },
                enabled = page > 0 && preview != null,
                content = { Text("Poprzednia") },
            )
            // The one-based page number is shown, so page 0 of 3 reads "Strona 1 z 3".
            Text("Strona ${page + 1} z $pageCount")
            TextButton(
                onClick = { onPage(page + 1) },
                enabled = page < pageCount - 1 && preview != null,
                content = { Text("Następna") },
            )
        }
    }
}
