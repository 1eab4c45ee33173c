/*
 * Draws a project tile: a dark blue box with a faint line pattern painted on a Canvas and, when
 * the item has a non-blank logo attachment id, a cropped bitmap from
 * ProjectArtworkViewModel.thumbnail laid over it. The bitmap loads in produceState keyed on the
 * id. Any failure other than cancellation leaves only the pattern showing. readBytesLimited reads
 * a stream into memory with a 4 MiB cap.
 */
package pl.cytevex.app.projects

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.concurrent.CancellationException

@Composable
fun ProjectArtwork(
    item: ProjectListItem?,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.background(Color(0xFF102239)),
        contentAlignment = Alignment.TopStart,
    ) {
        Canvas(Modifier.matchParentSize()) {
            val stroke = Color(0xFF4583BB).copy(alpha = 0.32f)
            repeat(6) { index ->
                val x = size.width * index / 5f
                // Heights cycle through 0.2, 0.32 and 0.44 of the tile, so index 4 starts at 0.32
                // of the height.
                val y = size.height * (0.2f + ((index % 3) * 0.12f))
                drawLine(stroke, Offset(x, y), Offset(x, size.height), 1.dp.toPx())
                // Each short horizontal segment runs one column width to the right from the top of
                // its vertical line.
                drawLine(stroke, Offset(x, y), Offset(x + size.width / 5f, y), 1.dp.toPx())
            }
            // Five faint rules split the height into sixths, at h/6 through 5h/6.
            repeat(5) { index ->
                drawLine(
                    color = stroke.copy(alpha = 0.15f),
                    start = Offset(0f, size.height * (index + 1) / 6f),
                    end = Offset(size.width, size.height * (index + 1) / 6f),
                    strokeWidth = 1.dp.toPx(),
                )
            }
        }
        item?.logoAttachmentId?.takeIf(String::isNotBlank)?.let { logoId ->
            AuthenticatedProjectPhoto(id = logoId, modifier = Modifier.matchParentSize())
        }
    }
}

@Composable
private fun AuthenticatedProjectPhoto(
    id: String,
    modifier: Modifier,
    viewModel: ProjectArtworkViewModel = hiltViewModel(),
) {
    val image by produceState<Bitmap?>(null, id) {
        // Clears the previous id's bitmap so it is not shown while the new one loads.
        value = null
        value = try {
            viewModel.thumbnail(id)
        } catch (e: CancellationException) {
            // Rethrown so that cancellation, on an id change or on leaving composition, still
            // stops the coroutine.
            throw e
        } catch (e: Exception) {
            null
        }
    }
    image?.let { bitmap ->
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop,
        )
    }
}

// Returns null once the stream holds more than 4 MiB.
internal fun InputStream.readBytesLimited(): ByteArray? {
    val output = ByteArrayOutputStream()
    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
    while (true) {
        val read = read(buffer)
        if (read < 0) return output.toByteArray()
        // The check runs before writing, so exactly 4,194,304 bytes still pass. For example,
        // 4,190,000 bytes held plus a read of 8192 gives 4,198,192, which returns null.
        if (output.size() + read > 4 * 1024 * 1024) return null
        output.write(buffer, 0, read)
    }
}
