/*
 * Change handler that stores the edited text in query.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState

internal class UpdateQuery(private val query: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(it: String) { query.value = it }
}
