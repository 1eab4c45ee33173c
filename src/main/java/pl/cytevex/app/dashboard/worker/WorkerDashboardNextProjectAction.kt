/*
 * Click handler for one project option: it first clears the shared chooseNextProject flag, then
 * asks the view model to switch to that option's id, passing the report callback along unchanged.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.runtime.MutableState
import pl.cytevex.app.worktime.WorkProjectOption

internal class WorkerDashboardNextProjectAction(
    private val viewModel: WorkerDashboardViewModel,
    private val option: WorkProjectOption,
    private val onNextProjectReport: (taskId: String?, projectId: String, sessionId: String, finalReport: Boolean) -> Unit,
    private val chooseNextProject: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        chooseNextProject.value = false
        viewModel.nextProject(option.id, onNextProjectReport)
    }
}
