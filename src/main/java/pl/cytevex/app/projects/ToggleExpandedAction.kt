/*
 * Makes the bound project the single expanded one, or stores null if it is already expanded, which
 * collapses it.
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableState

internal class ToggleExpandedAction(
    private val project: ProjectListItem,
    private val expanded: MutableState<String?>,
) : Function0<Unit> {
    override fun invoke() {
        expanded.value = if (expanded.value == project.id) null else project.id
    }
}
