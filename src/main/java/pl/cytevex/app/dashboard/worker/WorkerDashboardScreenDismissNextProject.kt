/*
 * Sets the shared chooseNextProject flag to false when invoked; nothing else changes.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.runtime.MutableState

internal class WorkerDashboardScreenDismissNextProject(
    private val chooseNextProject: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        chooseNextProject.value = false
    }
}
