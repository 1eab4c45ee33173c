/*
 * Builds a handler that closes any open dialog, then passes the project's id to onProject.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.runtime.MutableState
import pl.cytevex.app.network.ManagerProjectSummary

internal fun rememberOpenProjectAction(
    onProject: (String) -> Unit,
    project: ManagerProjectSummary,
    dialog: MutableState<String?>,
) = {
    dialog.value = null
    onProject(project.id)
}
