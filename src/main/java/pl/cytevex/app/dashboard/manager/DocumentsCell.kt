/*
 * Builds the "Dokumenty" hub tile with the Folder icon and Cyan, whose click sets the shared
 * dialog state to "documents".
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class DocumentsCell(
    private val dialog: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        // Keyed on dialog, so Hub keeps getting the same handler instance across recompositions.
        Hub("Dokumenty", Icons.Default.Folder, Cyan, remember(dialog) { DocumentsOnClick(dialog) })
    }
}
