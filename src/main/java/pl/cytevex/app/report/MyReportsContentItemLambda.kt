package pl.cytevex.app.report

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.OutlinedTextFieldKt
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

/** Search field item of the reports list, with the category/filter buttons as trailing content. */
@Suppress("ktlint", "detekt", "UNCHECKED_CAST")
internal class MyReportsContentItemLambda(
    private val queryDelegate: MutableState<String>,
    private val categoryDelegate: MutableState<MyReportCategory>,
    private val showFiltersDelegate: MutableState<Boolean>,
    private val filters: MyReportFilters,
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Renders the search field as one lazy list item; the trailing row receives the category and
     * filter state.
     */
    override fun invoke(
        itemScope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // With the 0x51 mask reporting no change and skipping allowed, the item is not recomposed.
        if ((changed and 0x51) != 16 || !composer.skipping) {
        if (isTraceInProgress()) traceEventStart(1641239058, changed, -1, "pl.cytevex.app.report.MyReportsContent.<anonymous>.<anonymous>.<anonymous> (MyReportsScreen.kt:143)")
        val query = queryDelegate.value
        // The test tag lets UI tests locate the search field.
        val modifier = Modifier.fillMaxWidth(0.91f).testTag("reports-search")
        val shape = RoundedCornerShape(16.dp)
        val colors: TextFieldColors = OutlinedTextFieldDefaults.colors_0hiis_0(ReportInk, ReportInk, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, null, ReportViolet, ReportLine, 0L, 0L, ReportMuted, ReportMuted, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, ReportMuted, ReportMuted, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, composer, 54, 1769904, 113246208, 0, 3072, 1744726012, 4095)
        composer.startReplaceGroup(972097244)
        // The query callback is remembered and replaced only when a different query state object
        // arrives.
        val queryChanged = composer.changed(queryDelegate)
        var onQuery = composer.rememberedValue()
        if (queryChanged || onQuery == Composer.Empty) {
        onQuery = MyReportsContentQueryChangeLambda(queryDelegate) as Function1<String, Unit>
        composer.updateRememberedValue(onQuery)
        }
        val onQueryChange = onQuery as Function1<String, Unit>
        composer.endReplaceGroup()
        // The trailing row lambda is remembered under a fixed key, so the same instance is reused
        // while its captured state stays current.
        val trailingRow = ComposableLambdaKt.rememberComposableLambda(820043899, true, MyReportsContentRowLambda(categoryDelegate, showFiltersDelegate, filters), composer, 54) as Function2<Composer, Int, Unit>
        OutlinedTextFieldKt.OutlinedTextField(query, onQueryChange, modifier, false, false, null, null, `ComposableSingletons$MyReportsScreenKt`.INSTANCE.`getLambda_2$app_release`(), `ComposableSingletons$MyReportsScreenKt`.INSTANCE.`getLambda_3$app_release`(), trailingRow, null, null, null, false, null, null, null, true, 0, 0, null, shape as Shape, colors, composer, 918552960, 12582912, 0, 1965176)
        if (isTraceInProgress()) traceEventEnd()
        } else {
        composer.skipToGroupEnd()
        }
    }
}
