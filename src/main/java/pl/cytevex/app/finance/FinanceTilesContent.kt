/*
 * Lays out three finance summary tiles (pending, adjustments, paid out) inside a
 * BoxWithConstraints, picking a vertical column or a horizontal row from the available width and
 * font scale. The constructor holds the settlement list, the worker runtime and several
 * MutableState holders owned by the caller. invoke reads these to build each tile's text, and the
 * tile click handlers write to them, so a tap changes the caller's filter, history or info state.
 */
package pl.cytevex.app.finance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import pl.cytevex.app.data.repositories.WorkerFinanceRuntime

/**
 * Content for a BoxWithConstraints; the width limit is read from the passed scope.
 */
internal class FinanceTilesContent(
    private val settlements: List<ReportSettlementSummary>,
    private val filterState: MutableState<String>,
    private val historyState: MutableState<Boolean>,
    private val data: WorkerFinanceRuntime,
    private val infoTitleState: MutableState<String?>,
    private val infoHistoryFilterState: MutableState<String?>,
    private val infoState: MutableState<String?>,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Stack the tiles vertically on narrow screens or with large font scaling.
        val compactTiles = scope.maxWidth < 264.dp || LocalDensity.current.fontScale > 1.3f
        // The tiles are built once as a lambda that takes a Modifier, so the same three tiles can
        // go into either layout with a layout-specific modifier. The pending tile shows one line
        // per settlement, so two currencies give two lines. A null adjustment counts as zero for
        // the sign check, so only a positive value gets a leading plus.
        val tiles: @Composable (Modifier) -> Unit = { tileModifier ->
            FinanceMetric(
                "Oczekuje",
                settlements.joinToString(separator = "\n") { "${it.currency}: ${financeMoney(it.pendingMinor, it.currency)}" },
                Icons.Default.Schedule,
                Amber,
                tileModifier,
                onClick = remember(filterState, historyState) { filterAndHistoryAction(filterState, historyState) },
            )
            FinanceMetric(
                "Korekty",
                (if ((data.adjustmentsMinor ?: 0L) > 0L) "+" else "") +
                    financeMoney(data.adjustmentsMinor, data.currency),
                Icons.Default.EditNote,
                Violet,
                tileModifier,
                onClick = infoAction(data, infoTitleState, infoHistoryFilterState, infoState),
            )
            FinanceMetric(
                "Wypłacone",
                "Brak danych",
                Icons.Default.Payments,
                Green,
                tileModifier,
                onClick = remember(filterState, historyState) {
                    {
                        // When clicked, the paid-out tile switches the caller's filter to this
                        // label and turns history on. Keying remember on both states keeps the
                        // same lambda across recompositions.
                        filterState.value = "Wypłacone"
                        historyState.value = true
                    }
                },
            )
        }
        // For example, the tiles stack at a maxWidth of 250.dp, or at 320.dp with font scale 1.5.
        // At 320.dp with scale 1.0 they sit side by side.
        if (compactTiles) {
            Column(verticalArrangement = Arrangement.spacedBy(7.dp)) {
                // Each stacked tile spans the full column width.
                tiles(Modifier.fillMaxWidth())
            }
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
                // weight is only reachable inside RowScope, so the modifier is built here and
                // passed into the shared lambda. Equal weights split the row into thirds, and the
                // minimum height keeps short tiles level.
                tiles(Modifier.weight(1f).heightIn(min = 80.dp))
            }
        }
    }
}
