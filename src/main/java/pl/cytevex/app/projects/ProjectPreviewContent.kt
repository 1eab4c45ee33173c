/*
 * Draws the loaded page bitmap at the size of the enclosing BoxWithConstraints times the zoom
 * factor, inside nested horizontal and vertical scroll containers. Because it reads the zoom,
 * preview and page state, a change to any of them recomposes it.
 */
package pl.cytevex.app.projects

import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

// Shows the current page scaled by the zoom factor, scrollable in both directions.
internal class ProjectPreviewContent(
    private val zoom: MutableFloatState,
    private val file: ProjectFile,
    private val preview: MutableState<ProjectFilePage?>,
    private val page: MutableIntState
) {
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        // At zoom 2 in a 400 by 600 dp box, the image is 800 by 1200 dp, and the user scrolls to
        // reach the overflow.
        val renderWidth: Dp = boxScope.maxWidth * zoom.floatValue
        val renderHeight: Dp = boxScope.maxHeight * zoom.floatValue
        Box(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart
        ) {
            // The preview must already hold a page, since it is read with !!. The content
            // description numbers pages from one, so index 0 reads as page 1.
            Image(
                bitmap = preview.value!!.bitmap.asImageBitmap(),
                contentDescription = "Podgląd ${file.originalName}, strona ${page.intValue + 1}",
                modifier = Modifier.requiredSize(renderWidth, renderHeight),
                contentScale = ContentScale.Fit
            )
        }
    }
}
