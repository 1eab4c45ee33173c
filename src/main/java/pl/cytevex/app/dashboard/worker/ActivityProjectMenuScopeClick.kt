/*
 * Click handler that reports the chosen scope's id and then closes the menu by clearing its open
 * flag.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.runtime.MutableState
import pl.cytevex.app.data.ProjectWorkScope

internal class ActivityProjectMenuScopeClick(
    private val onScope: (String) -> Unit,
    private val entry: ProjectWorkScope,
    private val menuOpen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onScope(entry.id)
        menuOpen.value = false
    }
}
