/*
 * Applies filters: builds them from the four current state values, stores their validation result
 * in the error state, and forwards them only when valid.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState

internal class ApplyFiltersAction(
    private val onApply: (MyReportFilters) -> Unit,
    private val projectDelegate: MutableState<String>,
    private val typeDelegate: MutableState<String>,
    private val fromDelegate: MutableState<String>,
    private val untilDelegate: MutableState<String>,
    private val errorDelegate: MutableState<String?>,
) : () -> Unit {

    override fun invoke() {
        val filters = MyReportFilters(
            projectDelegate.value,
            typeDelegate.value,
            fromDelegate.value,
            untilDelegate.value,
        )
        // A null result clears any earlier error, while a non-null one blocks onApply.
        errorDelegate.value = filters.validationError()
        if (errorDelegate.value == null) onApply(filters)
    }

}
