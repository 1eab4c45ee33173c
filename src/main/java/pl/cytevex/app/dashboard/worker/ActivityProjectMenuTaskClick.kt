/*
 * Click handler that reports the chosen task's id and then closes the menu by clearing its open
 * flag.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.runtime.MutableState
import pl.cytevex.app.data.repositories.WorkerTaskRuntime

internal class ActivityProjectMenuTaskClick(
    private val onTask: (String) -> Unit,
    private val entry: WorkerTaskRuntime,
    private val menuOpen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onTask(entry.id)
        menuOpen.value = false
    }
}
