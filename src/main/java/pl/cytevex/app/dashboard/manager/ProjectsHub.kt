/*
 * Draws the projects hub tile labelled "Projekty" with a folder icon in Cyan, passing onProjects
 * as its action.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.runtime.Composable

internal class ProjectsHub(
	private val onProjects: () -> Unit
) {
	@Composable operator fun invoke() {
		Hub("Projekty", Icons.Default.FolderOpen, Cyan, onProjects)
	}
}
