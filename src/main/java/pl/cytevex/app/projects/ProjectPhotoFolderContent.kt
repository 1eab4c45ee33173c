/*
 * Shows one photo folder on screen: a close button, the title, a photo count and an adaptive grid
 * of thumbnail tiles. Data and callbacks are fixed at construction, and invoke must run inside
 * composition. Every tile shares the thumbnail loader and passes its own photo to onSelect.
 */
package pl.cytevex.app.projects

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class ProjectPhotoFolderContent(
    private val onClose: () -> Unit,
    private val title: String,
    private val photos: List<ProjectReportPhoto>,
    private val thumbnail: suspend (String) -> Bitmap?,
    private val onSelect: (ProjectReportPhoto) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // safeDrawingPadding keeps content off the system bars before the 16 dp margin applies.
        Column(
            modifier = Modifier
                .safeDrawingPadding()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            TextButton(
                onClick = onClose,
                content = { Text("Zamknij") },
            )
            Text(title, style = MaterialTheme.typography.headlineSmall)
            Text("Zdjęcia: ${photos.size}")
            // weight(1f) gives the grid all the height the header rows leave, so it scrolls within
            // the column. With 140 dp minimum cells and 12 dp spacing, a 320 dp wide grid fits two
            // columns.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(140.dp),
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Photo ids key the items, so they must be unique within photos.
                items(
                    items = photos,
                    key = { it.id },
                ) { photo ->
                    ProjectPhotoTile(photo, thumbnail, { onSelect(photo) })
                }
            }
        }
    }
}
