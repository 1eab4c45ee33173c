package pl.cytevex.app.dashboard.manager

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.runtime.Composable

private class ProjectsHub(
	private val onProjects: () -> Unit
) : @Composable () -> Unit {
	@Composable override fun invoke() {
		Hub("Projekty", Icons.Default.FolderOpen, Cyan, onProjects)
	}
}
