/*
 * Stores the bound project's id in details, replacing any id already there.
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableState

internal class ShowDetailsAction(
    private val project: ProjectListItem,
    private val details: MutableState<String?>,
) : Function0<Unit> {
    override fun invoke() {
        details.value = project.id
    }
}
