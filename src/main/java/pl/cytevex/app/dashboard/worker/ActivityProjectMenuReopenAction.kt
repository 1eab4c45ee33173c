/*
 * Sets the shared project-step flag to true, which switches the menu into project selection.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.runtime.MutableState

internal class ActivityProjectMenuReopenAction(
    private val projectStep: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        projectStep.value = true
    }
}
