/*
 * Renders a fixed lazy-list entry through Module, with constant texts and a folder icon; clicking
 * sends the "projects" route through OpenProjectsAction.
 */
package pl.cytevex.app.more

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FolderOpen
import androidx.compose.runtime.Composable

internal class ProjectsItem(
    private val onNavigate: (String) -> Unit,
) {
    @Composable
    fun LazyItemScope.Render() {
        // No MoreUiState is taken, so this entry never changes with loaded data.
        Module(
            "Projekty",
            "Portfel projektów i ich dokumenty",
            Icons.Outlined.FolderOpen,
            OpenProjectsAction(onNavigate),
        )
    }
}
