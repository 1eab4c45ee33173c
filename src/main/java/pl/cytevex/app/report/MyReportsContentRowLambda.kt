package pl.cytevex.app.report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.material3.IconButtonKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import kotlin.jvm.internal.Lambda

/**
 * Trailing row of the search field: a category reset button (only while a category is
 * selected) and the filters toggle button.
 */
@Suppress("ktlint", "detekt", "UNCHECKED_CAST")
internal class MyReportsContentRowLambda(
    private val categoryDelegate: MutableState<MyReportCategory>,
    private val showFiltersDelegate: MutableState<Boolean>,
    private val filters: MyReportFilters,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Emits a Row holding the optional category reset button and the filters button, both reading
     * the shared screen state.
     */
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // When the change bits report nothing new and the composer may skip, the whole row is
        // skipped and its previous output is kept.
        if ((changed and 0xb) != 2 || !composer.skipping) {
        if (isTraceInProgress()) traceEventStart(820043899, changed, -1, "pl.cytevex.app.report.MyReportsContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MyReportsScreen.kt:147)")
        val category = categoryDelegate
        val showFilters = showFiltersDelegate
        val filters = filters
        sourceInformationMarkerStart(composer, 693286680, "CC(Row)P(2,1,3)99@5018L58,100@5081L130:Row.kt#2w3rfo")
        val modifier: Modifier = Modifier
        val measurePolicy: MeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
        sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
        val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
        val materializedModifier = composer.materializeModifier(modifier)
        val constructor = ComposeUiNode.Constructor
        sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
        // A UI node can only be emitted under a matching applier; otherwise invalidApplier fails
        // composition.
        if (composer.applier !is Applier<*>) {
        ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        // The node is created on first insertion and reused on later recompositions, so the row
        // keeps its identity.
        if (composer.inserting) {
        composer.createNode(constructor)
        } else {
        composer.useNode()
        }
        val nodeComposer: Composer = Updater.constructor_impl(composer)
        Updater.set_impl_2(nodeComposer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater.set_impl_2(nodeComposer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is pushed to the node only when it is new or differs from the remembered
        // one, which avoids redundant node updates.
        if (nodeComposer.inserting || nodeComposer.rememberedValue() != compositeKeyHash) {
        nodeComposer.updateRememberedValue(compositeKeyHash)
        nodeComposer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        Updater.set_impl_2(nodeComposer, materializedModifier, ComposeUiNode.SetModifier)
        sourceInformationMarkerStart(composer, -407840262, "C101@5126L9:Row.kt#2w3rfo")
        val rowScope: RowScope = RowScopeInstance
        // The reset button sits in its own replace group so it can appear or vanish with the
        // category without shifting the slots of the filters button.
        composer.startReplaceGroup(1648013388)
        if (category.value != MyReportCategory.ALL) {
        composer.startReplaceGroup(1648015077)
        val categoryChanged = composer.changed(category)
        var onCategory = composer.rememberedValue()
        // The click lambda is rebuilt only when the category state object changes, so the button
        // sees the same callback across recompositions.
        if (categoryChanged || onCategory == Composer.Empty) {
        onCategory = MyReportsContentCategoryToggleLambda(category) as Function0<Unit>
        composer.updateRememberedValue(onCategory)
        }
        val onCategoryClick = onCategory as Function0<Unit>
        composer.endReplaceGroup()
        IconButtonKt.IconButton(onCategoryClick, null, false, null, null, `ComposableSingletons$MyReportsScreenKt`.INSTANCE.`getLambda_4$app_release`(), composer, 196608, 30)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1648022136)
        val showFiltersChanged = composer.changed(showFilters)
        var onFilters = composer.rememberedValue()
        // Same rule as the reset callback: the toggle lambda is reused until the showFilters state
        // object changes.
        if (showFiltersChanged || onFilters == Composer.Empty) {
        onFilters = MyReportsContentFiltersToggleLambda(showFilters) as Function0<Unit>
        composer.updateRememberedValue(onFilters)
        }
        val onFiltersClick = onFilters as Function0<Unit>
        composer.endReplaceGroup()
        IconButtonKt.IconButton(onFiltersClick, null, false, null, null, ComposableLambdaKt.rememberComposableLambda(-1092735748, true, MyReportsContentFiltersContentLambda(filters), composer, 54) as Function2<Composer, Int, Unit>, composer, 196608, 30)
        // The markers close in reverse order of opening (row content, node, Layout, Row); a
        // mismatch corrupts the group structure.
        sourceInformationMarkerEnd(composer)
        composer.endNode()
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        if (isTraceInProgress()) traceEventEnd()
        } else {
        composer.skipToGroupEnd()
        }
    }
}
