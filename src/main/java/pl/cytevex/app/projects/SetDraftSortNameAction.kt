/*
 * Sets the sort draft to "name", the same default that ResetDraftsAction uses.
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableState

internal class SetDraftSortNameAction(
    private val draftSort: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        draftSort.value = "name"
    }
}
