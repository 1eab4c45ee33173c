/*
 * Draws the search field of the reports list from three shared mutable states and a filters
 * object. The field shows the current query and hands edits to an UpdateQuery built over the query
 * state. Its trailing slot builds MyReportsContentRowLambda over the category and
 * filter-visibility states, so changes made from those buttons recompose this item.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/** Search field item of the reports list, with the category/filter buttons as trailing content. */
internal class MyReportsContentItemLambda(
    private val queryDelegate: MutableState<String>,
    private val categoryDelegate: MutableState<MyReportCategory>,
    private val showFiltersDelegate: MutableState<Boolean>,
    private val filters: MyReportFilters,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        val query = queryDelegate.value
        // The field fills 91 percent of the item's width, and the test tag lets UI tests find it.
        val modifier = Modifier.fillMaxWidth(0.91f).testTag("reports-search")
        val shape = RoundedCornerShape(16.dp)
        val colors: TextFieldColors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = ReportInk, unfocusedTextColor = ReportInk, focusedBorderColor = ReportViolet, unfocusedBorderColor = ReportLine,
            focusedLeadingIconColor = ReportMuted, unfocusedLeadingIconColor = ReportMuted, focusedPlaceholderColor = ReportMuted, unfocusedPlaceholderColor = ReportMuted,
        )
        // Keying remember on the query state keeps one callback across recompositions and builds a
        // new one only when a different state object is passed in.
        val onQueryChange = remember(queryDelegate) { UpdateQuery(queryDelegate) }
        OutlinedTextField(
            query, onQueryChange, modifier,
            placeholder = `ComposableSingletons$MyReportsScreenKt`.`lambda-2`,
            leadingIcon = `ComposableSingletons$MyReportsScreenKt`.`lambda-3`,
            trailingIcon = { MyReportsContentRowLambda(categoryDelegate, showFiltersDelegate, filters)() },
            singleLine = true, shape = shape, colors = colors,
        )
    }
}
