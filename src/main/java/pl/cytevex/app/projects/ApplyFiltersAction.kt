/*
 * Copies the client, location and sort drafts into their applied states, then closes the filters
 * panel. The panel flag is cleared last, so it closes only after all three values are written.
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableState

internal class ApplyFiltersAction(
    private val draftClient: MutableState<String>,
    private val client: MutableState<String>,
    private val draftLocation: MutableState<String>,
    private val location: MutableState<String>,
    private val draftSort: MutableState<String>,
    private val sort: MutableState<String>,
    private val filters: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        client.value = draftClient.value
        location.value = draftLocation.value
        sort.value = draftSort.value
        filters.value = false
    }
}
