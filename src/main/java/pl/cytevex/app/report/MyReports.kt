/*
 * The worker's report list screen and its pieces: shared report colours, a filter panel, an icon
 * tile and a report row. MyReportsScreen keeps the query, category, filter-panel and history flags
 * in saveable state, and the applied filters and device drafts in plain remembered state. On every
 * recomposition it passes state.reports through reportScope with the filters and searchReports
 * with category, query, tasks and projects. Device drafts are read from local storage when the
 * screen enters composition and again after one is deleted. Opening a report or a draft navigates
 * by route.
 */
package pl.cytevex.app.report

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import pl.cytevex.app.core.design.PidgeyColors
import pl.cytevex.app.data.Project
import pl.cytevex.app.data.ReportStatus
import pl.cytevex.app.data.WorkReport
import pl.cytevex.app.data.WorkTask
import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.ReportType
import pl.cytevex.app.viewmodels.UiState

/**
 * Colours shared by the report screens; the label objects below use ReportBlue and ReportRed for
 * their text.
 */
internal val ReportInk = Color(0xFFF4F6FB)
internal val ReportViolet = Color(0xFF8A4DFF)
internal val ReportLine = Color(0xFF2D405D)
internal val ReportMuted = Color(0xFFAABAD1)
internal val ReportBlue = Color(0xFF4E9BEF)
internal val ReportRed = Color(0xFFFF748B)

/** The list screen's constant slot contents, each made once (the MyReports… label and icon objects). */
object `ComposableSingletons$MyReportsScreenKt` {
    // Each field re-exposes the content property of the matching object, so its receiver,
    // RowScope, BoxScope or none, decides which slot it fits; lambda-7 and lambda-1 fill
    // TextButton content below.
    internal val `lambda-1` = MyReportsBackToSummaryLabel.content
    internal val `lambda-2` = MyReportsSearchPlaceholder.content
    internal val `lambda-3` = MyReportsSearchIcon.content
    internal val `lambda-4` = MyReportsClearCategoryIcon.content
    internal val `lambda-5` = MyReportsFiltersIcon.content
    internal val `lambda-6` = MyReportsSeeAllLabel.content
    internal val `lambda-7` = MyReportsRetryLabel.content
    internal val `lambda-8` = MyReportsDeleteDraftLabel.content
}

/**
 * The worker's reports: search, status categories, project/type/date filters, the drafts kept on
 * this device and the reports from the server (the latest five, or all of them in history mode).
 */
@Composable
fun MyReportsScreen(modifier: Modifier, state: UiState, nav: NavHostController, vm: AppViewModel) {
    val context = LocalContext.current
    val query = rememberSaveable(init = QueryStateInitializer)
    val category = rememberSaveable { mutableStateOf(MyReportCategory.ALL) }
    val showFilters = rememberSaveable(init = ShowFiltersStateInitializer)
    val history = rememberSaveable { mutableStateOf(false) }
    // Filters use plain remember, so unlike the query, category and history flags they reset to
    // defaults when the activity is recreated.
    var filters by remember { mutableStateOf(MyReportFilters()) }
    // The draft list is read once here and is not re-read on later recompositions; only
    // onDeleteLocal reloads it.
    var drafts by remember { mutableStateOf(listLocalReportDrafts(context, localReportDraftOwner(context))) }
    // Keyed on Unit, the effect runs once each time the screen enters composition.
    LaunchedEffect(Unit) { vm.refreshIfStale() }
    // Server reports get the full filter set. Device drafts below are matched only on category,
    // project and note text, so type and date filters never hide them. A query of " rura " is
    // trimmed and matches a note containing "Rura", ignoring case.
    val filtered = state.reports.reportScope(filters).searchReports(category.value, query.value, state.tasks, state.projects)
    // Drafts kept on the device belong to the draft categories; a sent copy of one hides it.
    val visibleLocal = drafts.recoverableAgainst(state.reports).filter { entry ->
        category.value in setOf(MyReportCategory.ALL, MyReportCategory.DRAFT, MyReportCategory.ACTION) &&
            (filters.projectId.isBlank() || entry.projectId == filters.projectId) &&
            (query.value.isBlank() || entry.draft.note.contains(query.value.trim(), ignoreCase = true))
    }
    val onOpen: (WorkReport) -> Unit = { nav.navigate("report/${it.id}") }
    // Uri.encode keeps characters such as "/" in a draft key from splitting the route.
    val onOpenLocal: (LocalReportDraftEntry) -> Unit = { nav.navigate("report-draft/${Uri.encode(it.key)}") }
    // The stored draft is cleared before its photos are deleted and the list is re-read, so the
    // reload no longer finds the entry and its row disappears.
    val onDeleteLocal: (LocalReportDraftEntry) -> Unit = { entry ->
        LocalReportDraftStore(context, entry.key).clear()
        entry.draft.photos.forEach { deleteCapturedReportPhoto(context, it) }
        drafts = listLocalReportDrafts(context, localReportDraftOwner(context))
    }
    // Clearing resets the filters, the category and the query, but leaves the history flag and the
    // filter panel's visibility as they are.
    val clearFilters = { filters = MyReportFilters(); category.value = MyReportCategory.ALL; query.value = "" }
    LazyColumn(
        modifier.fillMaxSize().background(PidgeyColors.background),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item {
            Column(Modifier.fillMaxWidth()) {
                Text("Moje raporty", color = ReportInk, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                Text("Czas pracy, postępy, podsumowania", color = ReportMuted, fontSize = 13.sp)
            }
        }
        item { MyReportsContentItemLambda(query, category, showFilters, filters)(this) }
        item {
            Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                MyReportCategory.entries.forEach { item ->
                    FilterChip(category.value == item, { category.value = item }, label = { Text(item.label) })
                }
            }
        }
        // Applying stores the new filters and hides the panel, which removes it from composition,
        // so its remembered copies are dropped until it is opened again.
        if (showFilters.value) item {
            MyReportFiltersPanel(filters, state.projects) { filters = it; showFilters.value = false }
        }
        item {
            Column(
                Modifier.fillMaxWidth().border(1.dp, ReportLine, RoundedCornerShape(16.dp)).padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                with(MyReportsPanelContent(state, vm::refresh, visibleLocal, filtered, clearFilters, SummaryHistoryOpener(history), history, category, onOpenLocal, onDeleteLocal, onOpen)) { invoke() }
            }
        }
        // History mode lists every filtered report, keyed by report id. A retry button appears
        // only while reportsError is set, and the last button returns to the summary by clearing
        // history.
        if (history.value) {
            items(filtered, key = { it.id }) { report -> ReportListRow(report, state.tasks, MyReportsContentOpenReportLambda(onOpen, report)) }
            if (state.reportsError != null) item { TextButton(vm::refresh, content = `ComposableSingletons$MyReportsScreenKt`.`lambda-7`) }
            item { TextButton({ history.value = false }, content = `ComposableSingletons$MyReportsScreenKt`.`lambda-1`) }
        }
    }
}

/** Project, report type and date range; the choice applies only once it passes its checks. */
@Composable
private fun MyReportFiltersPanel(filters: MyReportFilters, projects: List<Project>, onApply: (MyReportFilters) -> Unit) {
    // The local copies are seeded from filters on first composition and have no keys, so edits
    // stay local until Apply, and changes to the filters parameter are not picked up while the
    // panel stays shown.
    val project = remember { mutableStateOf(filters.projectId) }
    val type = remember { mutableStateOf(filters.type) }
    val from = remember { mutableStateOf(filters.from) }
    val until = remember { mutableStateOf(filters.until) }
    val error = remember { mutableStateOf<String?>(null) }
    var projectMenu by remember { mutableStateOf(false) }
    var typeMenu by remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxWidth().border(1.dp, ReportLine, RoundedCornerShape(16.dp)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text("Filtry", color = ReportInk, fontWeight = FontWeight.Bold)
        Box {
            OutlinedButton({ projectMenu = true }, Modifier.fillMaxWidth(), border = BorderStroke(1.dp, ReportLine)) {
                // The label falls back to "Wszystkie projekty" both for a blank id and for an id
                // that matches no loaded project.
                Text(projects.firstOrNull { it.id == project.value }?.name ?: "Wszystkie projekty", color = ReportInk, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            DropdownMenu(projectMenu, { projectMenu = false }) {
                DropdownMenuItem({ Text("Wszystkie projekty") }, { ClearProjectAction(project)(); projectMenu = false })
                projects.forEach { item -> DropdownMenuItem({ Text(item.name) }, { SelectProjectAction(item, project)(); projectMenu = false }) }
            }
        }
        Box {
            OutlinedButton({ typeMenu = true }, Modifier.fillMaxWidth(), border = BorderStroke(1.dp, ReportLine)) {
                // A blank type is shown as "Wszystkie rodzaje" (all types).
                Text(type.value.ifBlank { "Wszystkie rodzaje" }, color = ReportInk)
            }
            DropdownMenu(typeMenu, { typeMenu = false }) {
                DropdownMenuItem({ Text("Wszystkie rodzaje") }, { ClearTypeAction(type)(); typeMenu = false })
                // Each ReportType's value string serves both as the menu label and as the stored
                // type, and every choice closes the menu after running its action.
                ReportType.entries.forEach { item -> DropdownMenuItem({ Text(item.value) }, { SelectTypeAction(item.value, type)(); typeMenu = false }) }
            }
        }
        OutlinedTextField(from.value, FromDateChangedAction(from), Modifier.fillMaxWidth(), label = { Text("Od (RRRR-MM-DD)") }, singleLine = true)
        OutlinedTextField(until.value, UntilDateChangedAction(until), Modifier.fillMaxWidth(), label = { Text("Do (RRRR-MM-DD)") }, singleLine = true)
        error.value?.let { Text(it, color = ReportRed, fontSize = 13.sp) }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)) {
            TextButton(ResetFiltersAction(project, type, from, until, error)) { Text("Wyczyść") }
            Button(ApplyFiltersAction(onApply, project, type, from, until, error)) { Text("Zastosuj") }
        }
    }
}

/** A tinted square with an icon, [size] dp wide. */
@Composable
internal fun ReportIcon(icon: ImageVector, color: Color, size: Int) =
    Box(Modifier.size(size.dp).background(color.copy(alpha = 0.14f), RoundedCornerShape(10.dp)), contentAlignment = Alignment.Center) {
        // The icon takes 60% of the tile, so a 40 dp tile holds a 24 dp icon, over a background of
        // the same colour at 14% alpha.
        Icon(icon, null, Modifier.size((size * 0.6f).dp), tint = color)
    }

/** One report of the list: its title, date and type, and its status. */
@Composable
internal fun ReportListRow(report: WorkReport, tasks: List<WorkTask>, onClick: () -> Unit) {
    // Used as an expression, this when must cover every ReportStatus, so a new status fails to
    // compile until it gets a label and colour here.
    val (label, color) = when (report.status) {
        ReportStatus.DRAFT -> "Szkic" to ReportMuted
        ReportStatus.PENDING -> "Oczekuje" to Color(0xFFFFB62F)
        ReportStatus.ACCEPTED -> "Zaakceptowany" to Color(0xFF32DB75)
        ReportStatus.REJECTED -> "Do poprawy" to ReportRed
    }
    // clickable comes before padding, so the 10 dp vertical padding is part of the tap area.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(report.reportTitle(tasks), color = ReportInk, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // The date label and the report type are joined by a bullet on one muted line.
            Text("${report.reportDateLabel()} • ${report.type}", color = ReportMuted, fontSize = 12.sp)
        }
        Text(label, color = color, fontSize = 11.sp, fontWeight = FontWeight.Bold)
        Icon(Icons.Filled.ChevronRight, null, tint = ReportMuted)
    }
}
