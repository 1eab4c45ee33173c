/*
 * Restores the drafts to empty client and location with name sort; applied values stay unchanged
 * until ApplyFiltersAction runs.
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableState

internal class ResetDraftsAction(
    private val draftClient: MutableState<String>,
    private val draftLocation: MutableState<String>,
    private val draftSort: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        draftClient.value = ""
        draftLocation.value = ""
        draftSort.value = "name"
    }
}
