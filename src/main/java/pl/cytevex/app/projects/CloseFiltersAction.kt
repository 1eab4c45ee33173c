/*
 * Closes the filters panel by setting its shared flag to false.
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableState

internal class CloseFiltersAction(
    private val filters: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        filters.value = false
    }
}
