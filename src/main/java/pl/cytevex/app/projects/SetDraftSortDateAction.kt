/*
 * Sets the sort draft to "date", which takes effect only once applied.
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableState

internal class SetDraftSortDateAction(
    private val draftSort: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        draftSort.value = "date"
    }
}
