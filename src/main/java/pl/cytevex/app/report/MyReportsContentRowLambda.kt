package pl.cytevex.app.report

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Trailing row of the search field: a category reset button (only while a category is
 * selected) and the filters toggle button.
 */
internal class MyReportsContentRowLambda(
    private val categoryDelegate: MutableState<MyReportCategory>,
    private val showFiltersDelegate: MutableState<Boolean>,
    private val filters: MyReportFilters,
) {
    /**
     * Emits a Row holding the optional category reset button and the filters button, both reading
     * the shared screen state.
     */
    @Composable
    operator fun invoke() {
        val category = categoryDelegate
        val showFilters = showFiltersDelegate
        Row {
            // The reset button appears or vanishes with the category without shifting the filters
            // button.
            if (category.value != MyReportCategory.ALL) {
                // The click lambda is rebuilt only when the category state object changes, so the
                // button sees the same callback across recompositions.
                val onCategoryClick = remember(category) { { category.value = MyReportCategory.ALL } }
                IconButton(onCategoryClick, content = `ComposableSingletons$MyReportsScreenKt`.`lambda-4`)
            }
            // Same rule as the reset callback: the toggle lambda is reused until the showFilters
            // state object changes.
            val onFiltersClick = remember(showFilters) { { showFilters.value = !showFilters.value } }
            IconButton(onFiltersClick) {
                // The badge counts the filters in force.
                BadgedBox(badge = { if (filters.activeCount > 0) Badge { Text("${filters.activeCount}") } }, content = `ComposableSingletons$MyReportsScreenKt`.`lambda-5`)
            }
        }
    }
}
