/*
 * Draws the body of a reports panel into a caller's Column. It shows a header whose title and
 * subtitle depend on the history flag and the selected category. Below that it shows either
 * loading placeholders or an error with a retry button, then the device-local drafts, an
 * empty-state message when nothing is listed, and at most five server reports with a count line.
 * The history flag and category are read through delegated MutableState properties, so a redraw
 * picks up their current values. All user actions go out through the constructor callbacks.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Assignment
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.cytevex.app.data.WorkReport
import pl.cytevex.app.viewmodels.UiState

/**
 * The caller supplies both report lists ready to show: visibleLocal holds the local drafts and
 * filtered holds the server reports that passed the filters. state.reports is the unfiltered list,
 * used only to choose the empty-state and stale-data messages.
 */
internal class MyReportsPanelContent(
    private val state: UiState,
    private val onRefresh: () -> Unit,
    private val visibleLocal: List<LocalReportDraftEntry>,
    private val filtered: List<WorkReport>,
    private val clearFilters: () -> Unit,
    private val openHistory: () -> Unit,
    historyState: MutableState<Boolean>,
    categoryState: MutableState<MyReportCategory>,
    private val onOpenLocal: (LocalReportDraftEntry) -> Unit,
    private val onDeleteLocal: (LocalReportDraftEntry) -> Unit,
    private val onOpen: (WorkReport) -> Unit,
) {
    // Read through the states on every access so recomposition sees current values.
    private val history by historyState
    private val category by categoryState

    /**
     * Declared as a ColumnScope extension, so it can only be called inside a Column's content.
     * Each child it emits becomes one row of that Column.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            ReportIcon(Icons.AutoMirrored.Filled.Assignment, ReportViolet, 32)
            Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
                Text(
                    if (history) "Wszystkie raporty" else "Ostatnie raporty",
                    color = ReportInk,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 24.sp,
                )
                Text(
                    when {
                        // The branch order matters. ACTION gets its own text, and any other
                        // category except ALL shows its label. The history wording appears only
                        // when the category is ALL.
                        category == MyReportCategory.ACTION -> "Do dzia\u0142ania: szkice i raporty do poprawy"
                        category != MyReportCategory.ALL -> "Status: ${category.label}"
                        history -> "Pe\u0142na lista w wybranym zakresie"
                        else -> "Lista Twoich ostatnich raport\u00f3w"
                    },
                    color = ReportMuted,
                    fontSize = 11.sp,
                    lineHeight = 15.sp,
                )
            }
            // Only the recent view offers a way into history. Nothing here hides the button again,
            // so the button stays visible until the history flag itself changes.
            if (!history) {
                TextButton(
                    openHistory,
                    Modifier.width(78.dp),
                    contentPadding = PaddingValues(horizontal = 2.dp),
                ) {
                    // The non-breaking space and maxLines = 1 keep the label on one line inside
                    // the fixed 78dp button.
                    Text("Poka\u017c\u00a0wi\u0119cej", maxLines = 1, letterSpacing = 0.sp)
                }
            }
        }
        when {
            // Loading takes priority over an error. When neither applies, this block emits
            // nothing.
            state.reportsLoading -> {
                LinearProgressIndicator(
                    Modifier.fillMaxWidth(),
                    color = ReportViolet,
                    trackColor = ReportLine,
                )
                // Three fixed 50dp placeholder bars, whatever the number of reports that will
                // arrive.
                repeat(3) {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(50.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(ReportLine.copy(alpha = 0.30f)),
                    )
                }
            }
            state.reportsError != null -> {
                Text(
                    state.reportsError,
                    color = ReportRed,
                    fontSize = 13.sp,
                    lineHeight = 17.sp,
                )
                // Cached reports are still listed further down whenever loading has stopped, so
                // this note warns that they may be out of date.
                if (state.reports.isNotEmpty()) {
                    Text(
                        "Poni\u017cej ostatnio pobrane dane. Mog\u0105 by\u0107 nieaktualne.",
                        color = ReportMuted,
                        fontSize = 12.sp,
                        lineHeight = 16.sp,
                    )
                }
                TextButton(onRefresh) { Text("Spr\u00f3buj ponownie") }
            }
        }
        // Local drafts are listed in every state, including loading and error, because they do not
        // depend on the server.
        visibleLocal.forEach { entry ->
            HorizontalDivider(color = ReportLine)
            Column(
                Modifier
                    .fillMaxWidth()
                    .testTag("local-draft-${entry.key}")
                    .clickable { onOpenLocal(entry) }
                    .padding(vertical = 10.dp),
                Arrangement.Top,
                Alignment.Start,
            ) {
                // If no project has the draft's projectId (for example, when projects are not
                // loaded yet), the fallback title is shown instead of hiding the draft.
                val project = state.projects.firstOrNull { it.id == entry.projectId }
                Text(
                    project?.name ?: "Projekt chwilowo niedost\u0119pny",
                    color = ReportInk,
                    fontWeight = FontWeight.SemiBold,
                )
                // A blank or whitespace-only note is replaced with placeholder text.
                Text(
                    entry.draft.note.ifBlank { "Raport do uzupe\u0142nienia" },
                    color = ReportMuted,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                Text("Szkic na urz\u0105dzeniu \u2022 otw\u00f3rz i doko\u0144cz", color = ReportBlue, fontSize = 12.sp)
                // The delete button sits inside the clickable row, so a tap on the button deletes
                // the draft rather than opening it.
                TextButton(onClick = { onDeleteLocal(entry) }) { Text("Usu\u0144 lokalny szkic") }
            }
        }
        // The empty state needs loading finished, no error, and nothing from either list. For
        // example, with 4 reports and all of them filtered out, the filter message and the
        // clear-filters button appear. With 0 reports, only the no-reports message appears.
        if (!state.reportsLoading && filtered.isEmpty() && visibleLocal.isEmpty() && state.reportsError == null) {
            Text(
                if (state.reports.isEmpty()) "Nie masz jeszcze raport\u00f3w"
                else "Brak raport\u00f3w pasuj\u0105cych do filtr\u00f3w",
                color = ReportInk,
                fontSize = 14.sp,
                lineHeight = 19.sp,
            )
            if (state.reports.isNotEmpty()) {
                TextButton(clearFilters) { Text("Wyczy\u015B\u0107 filtry") }
            }
        }
        if (!state.reportsLoading) {
            // In history mode this block draws no server rows. Otherwise it draws the first five
            // filtered reports in their given order.
            val visible = if (history) emptyList() else filtered.take(5)
            visible.forEach { report ->
                HorizontalDivider(color = ReportLine)
                // Each row gets the full task list from the state, and tapping the row opens that
                // report.
                ReportListRow(report, state.tasks) { onOpen(report) }
            }
        }
        // For example, 12 filtered reports give five rows and the line "5 of 12". This condition
        // does not check loading, so the line can appear while rows are hidden.
        if (!history && filtered.size > 5) {
            Text(
                "Pokazano 5 z ${filtered.size} raport\u00f3w",
                color = ReportMuted,
                fontSize = 11.sp,
                lineHeight = 15.sp,
            )
        }
    }
}
