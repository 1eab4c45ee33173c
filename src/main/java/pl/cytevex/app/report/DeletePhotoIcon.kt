/*
 * Draws an outlined delete icon for a photo, labeled by position and colored by photosAttempted.
 */
package pl.cytevex.app.report

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal class DeletePhotoIcon(
    private val index: Int,
    private val photosAttempted: Boolean
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Icon(
            Icons.Outlined.DeleteOutline,
            contentDescription = "Usuń zdjęcie ${index + 1}",
            tint = if (photosAttempted) Muted else Purple
        )
    }
}
