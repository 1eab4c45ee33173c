/*
 * Clears the query, project and month states first and only then reports the fixed label to
 * onFilter, so the callback runs after the three fields are empty.
 */
package pl.cytevex.app.finance

import androidx.compose.runtime.MutableState

internal class FinanceFilterResetAction(
    private val query: MutableState<String>,
    private val project: MutableState<String>,
    private val month: MutableState<String>,
    private val onFilter: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        query.value = ""
        project.value = ""
        month.value = ""
        onFilter("Wszystkie")
    }
}
