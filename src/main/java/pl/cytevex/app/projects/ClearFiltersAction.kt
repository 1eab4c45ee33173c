/*
 * Resets the four shared filter states in one no-argument call. The text filters go back to empty,
 * and status goes back to "all".
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableState

internal class ClearFiltersAction(
    private val query: MutableState<String>,
    private val client: MutableState<String>,
    private val location: MutableState<String>,
    private val status: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        query.value = ""
        client.value = ""
        location.value = ""
        status.value = "all"
    }
}
