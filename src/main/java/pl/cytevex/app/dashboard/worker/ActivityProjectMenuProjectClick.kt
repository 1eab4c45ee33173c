/*
 * Click handler that reports the chosen project's id and then clears the project-step flag, so
 * ActivityProjectMenuTitle shows that project's name again.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.runtime.MutableState
import pl.cytevex.app.worktime.WorkProjectOption

internal class ActivityProjectMenuProjectClick(
    private val onProject: (String) -> Unit,
    private val project: WorkProjectOption,
    private val projectStep: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onProject(project.id)
        projectStep.value = false
    }
}
