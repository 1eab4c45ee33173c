/*
 * Hides the filters panel by setting the shared filters flag to false.
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableState

private class HideFiltersAction(
    private val filters: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        filters.value = false
    }
}
