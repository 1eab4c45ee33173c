/*
 * Renders the projects list screen, a project creation sheet, a project workspace route and a
 * read-only task sheet. ProjectsRoute collects the ViewModel state and refreshes it on resume,
 * then hands it to ProjectsContent. ProjectsContent keeps the filter, sort, expansion and
 * open-sheet state that survives recreation. It narrows the items through filterProjects and then
 * by status group, and passes both lists and every setter down to ProjectsContentPanel. The small
 * composables below draw the status chips, progress bars, metrics and dates. They share one dark
 * palette and the status mappings.
 */
package pl.cytevex.app.projects

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Assignment
import androidx.compose.material.icons.outlined.BusinessCenter
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil.compose.AsyncImage
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import pl.cytevex.app.more.PidgeyBottomNavigation
import pl.cytevex.app.network.ApiTask

/**
 * Fixed dark palette: ProjectsContent installs it through darkColorScheme, and the helpers below
 * also reference these colours directly.
 */
val ProjectsBg = Color(0xFF070B14); internal val SurfaceInk = Color(0xFF0D1623); internal val FieldInk = Color(0xFF142033); internal val Border = Color(0xFF28364C)
private val TextWhite = Color(0xFFF3F5FA); internal val Secondary = Color(0xFFA7B2C6); internal val Violet = Color(0xFF8B43FA); internal val Blue = Color(0xFF65B7F6); private val Green = Color(0xFF59BD67); internal val Amber = Color(0xFFECAF56)
internal val CardShape = RoundedCornerShape(18.dp)

/**
 * Matching ignores case, so "in_progress" maps to "active". Null, empty and unrecognised values
 * such as ON_HOLD all fall into "other". The status filter and statusColor depend on these four
 * group strings.
 */
fun projectStatusGroup(status: String?) = when (status.orEmpty().uppercase()) { "ACTIVE", "IN_PROGRESS" -> "active"; "PLANNED", "DRAFT" -> "planned"; "COMPLETED", "CLOSED" -> "completed"; else -> "other" }
/**
 * DRAFT and PLANNED share a group but get different labels. Only an exactly empty or null status
 * gets "Brak statusu"; a whitespace-only status falls through to the raw value. Unknown statuses
 * are shown as received, in their original case.
 */
fun projectStatusLabel(status: String?) = when (status.orEmpty().uppercase()) { "ACTIVE", "IN_PROGRESS" -> "W realizacji"; "PLANNED" -> "Planowany"; "DRAFT" -> "Planowany • szkic"; "COMPLETED", "CLOSED" -> "Zakończony"; "ON_HOLD", "PAUSED" -> "Wstrzymany"; "CANCELLED" -> "Anulowany"; "ARCHIVED" -> "Archiwalny"; "" -> "Brak statusu"; else -> status.orEmpty() }
/**
 * Colour follows the group rather than the raw status, so paused, cancelled and archived projects
 * all use Secondary.
 */
private fun statusColor(status: String?) = when (projectStatusGroup(status)) { "active" -> Blue; "planned" -> Amber; "completed" -> Green; else -> Secondary }
/**
 * The query is trimmed and matched case-insensitively as a substring of name, location or client,
 * and null fields are skipped. The client filter needs an exact, case-sensitive match. The
 * location filter is a trimmed, case-insensitive contains, and a null location fails it. Sort
 * "date" puts items with a missing or blank end date last, then compares the date strings as text,
 * then lowercase names. Any other sort value sorts by name only. Status is not filtered here.
 */
fun filterProjects(items: List<ProjectListItem>, query: String, client: String, location: String, sort: String): List<ProjectListItem> =
    items.asSequence().filter {
        (query.isBlank() || listOfNotNull(it.name, it.location, it.client).any { v -> v.contains(query.trim(), true) }) &&
        (client.isBlank() || it.client == client) && (location.isBlank() || it.location?.contains(location.trim(), true) == true)
    }.sortedWith(if (sort == "date") compareBy({ it.plannedEndDate.isNullOrBlank() }, { it.plannedEndDate }, { it.name.lowercase() }) else compareBy { it.name.lowercase() }).toList()

@Composable
fun ProjectsRoute(modifier: Modifier, unread: Boolean, onNotifications: () -> Unit, onOpen: (String) -> Unit, viewModel: ProjectsViewModel = hiltViewModel()) {
    // The DisposableEffect is keyed on the lifecycle and ViewModel, so the observer is
    // re-registered if either changes. A lifecycle that is already resumed delivers ON_RESUME to a
    // newly added observer, so the list also refreshes on first display. Removing the observer on
    // dispose stops refreshes once the route leaves composition.
    val state by viewModel.state.collectAsState(); val owner = LocalLifecycleOwner.current
    DisposableEffect(owner.lifecycle, viewModel) {
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) viewModel.refresh() }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
    ProjectsContent(state, modifier, unread, onNotifications, onOpen, viewModel::refresh, viewModel::createProject, viewModel::clearCreateError)
}

/**
 * Owns all UI-only state and hoists it into ProjectsContentPanel through value/setter pairs, while
 * data and actions come from the caller.
 */
@Composable
fun ProjectsContent(
    state: ProjectsUiState,
    modifier: Modifier = Modifier,
    unread: Boolean = false,
    onNotifications: () -> Unit = {},
    onOpen: (String) -> Unit = {},
    onRefresh: () -> Unit = {},
    onCreate: (ProjectCreateInput, (String) -> Unit) -> Unit = { _, _ -> },
    onClearCreateError: () -> Unit = {},
) {
    // rememberSaveable keeps these values across configuration changes and process recreation.
    // "all" is the sentinel meaning no status filter, and "name" is the default sort.
    var search by rememberSaveable { mutableStateOf("") }
    var status by rememberSaveable { mutableStateOf("all") }
    var client by rememberSaveable { mutableStateOf("") }
    var location by rememberSaveable { mutableStateOf("") }
    var sort by rememberSaveable { mutableStateOf("name") }
    var expandedId by rememberSaveable { mutableStateOf<String?>(null) }
    // Ensures the first project is expanded automatically only once. If the user later collapses
    // everything (expandedId = null), the effect below leaves it collapsed.
    var hasAppliedInitialExpansion by rememberSaveable { mutableStateOf(false) }
    var details by rememberSaveable { mutableStateOf<String?>(null) }
    var filtersOpen by rememberSaveable { mutableStateOf(false) }
    var createOpen by rememberSaveable { mutableStateOf(false) }
    val list = rememberLazyListState()
    // The heavier filtering and sorting rerun only when one of these inputs changes. The status
    // filter on the next line is applied afterwards on every composition, so changing the status
    // tab reuses the cached result.
    val filtered = remember(state.items, search, client, location, sort) {
        filterProjects(state.items, search, client, location, sort)
    }
    val visible = filtered.filter { status == "all" || projectStatusGroup(it.status) == status }
    // Looked up in the full item list rather than in visible, so an open details view stays valid
    // even when the current filters hide that project.
    val selected = state.items.firstOrNull { it.id == details }
    // Used as an effect key: lists compare by content, so the effect reruns when the set or order
    // of visible ids changes.
    val visibleIds = visible.map { it.id }

    // Keeps the expansion and details in step with the data. Example: if "b" is expanded and the
    // status filter leaves [c, d], expansion moves to "c". If nothing is visible, it becomes null.
    // Details are cleared once their project disappears from the loaded items.
    LaunchedEffect(state.items, visibleIds) {
        if (!hasAppliedInitialExpansion && visible.isNotEmpty()) {
            expandedId = visible.first().id
            hasAppliedInitialExpansion = true
        } else if (expandedId != null && visible.none { it.id == expandedId }) {
            expandedId = visible.firstOrNull()?.id
        }
        if (state.items.none { it.id == details }) details = null
    }

    // The theme is scoped to this screen, and LocalContentColor makes Text and Icon without an
    // explicit colour render in TextWhite.
    MaterialTheme(colorScheme = darkColorScheme(primary = Violet, onPrimary = Color.White, background = ProjectsBg, surface = SurfaceInk, onSurface = TextWhite, outline = Border)) {
        CompositionLocalProvider(LocalContentColor provides TextWhite) {
            ProjectsContentPanel(
                modifier = modifier, search = search, status = status, client = client, location = location,
                expandedId = expandedId, list = list, state = state, selected = selected, visible = visible,
                filters = filtersOpen, create = createOpen, sort = sort, filtered = filtered,
                details = details, onOpen = onOpen, onClearCreateError = onClearCreateError,
                onNotifications = onNotifications, unread = unread, onRefresh = onRefresh,
                onCreate = onCreate,
                onSearchChange = { search = it }, onStatusChange = { status = it }, onClientChange = { client = it },
                onLocationChange = { location = it }, onSortChange = { sort = it }, onExpandedChange = { expandedId = it },
                onDetailsChange = { details = it }, onFiltersChange = { filtersOpen = it }, onCreateChange = { createOpen = it },
            )
        }
    }
}

/**
 * The gradient box sits behind the image, so it remains visible while the image is loading or when
 * it draws nothing. With no imageUrl, the icon fills half the box; for example, size 48 gives a 24
 * dp icon.
 */
@Composable internal fun ProjectThumbnail(item: ProjectListItem, size: Int) {
    Box(Modifier.size(size.dp).clip(RoundedCornerShape(10.dp)).background(Brush.linearGradient(listOf(Color(0xFF292054), FieldInk))), contentAlignment = Alignment.Center) {
        if (item.imageUrl != null) AsyncImage(model = item.imageUrl, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
        else Icon(Icons.Outlined.BusinessCenter, null, Modifier.size((size * 0.5f).dp), tint = Violet)
    }
}

/**
 * A null or blank location shows the placeholder text instead, and long values are cut to two
 * lines with an ellipsis.
 */
@Composable internal fun Location(value: String?) = Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
    Icon(Icons.Outlined.LocationOn, null, Modifier.size(15.dp), tint = Secondary)
    Text(value?.takeIf { it.isNotBlank() } ?: "Nie ustalono lokalizacji", color = Secondary, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
}

/**
 * The label comes from the raw status, while the text, the 30% alpha border and the 12% alpha fill
 * all take the group colour.
 */
@Composable internal fun ProjectStatus(status: String?) = Text(projectStatusLabel(status), color = statusColor(status), fontSize = 11.sp, modifier = Modifier.border(1.dp, statusColor(status).copy(alpha = .3f), CircleShape).background(statusColor(status).copy(alpha = .12f), CircleShape).padding(horizontal = 10.dp, vertical = 5.dp))
/**
 * progress is read as a percentage and clamped only for the bar. For example, 130 draws a full bar
 * but still prints "130%". Null draws an empty track with "Brak danych".
 */
@Composable internal fun ProjectProgress(progress: Int?, color: Color) = Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
    if (progress != null) LinearProgressIndicator({ (progress / 100f).coerceIn(0f, 1f) }, Modifier.weight(1f).height(7.dp).clip(CircleShape), color, Border) else Box(Modifier.weight(1f).height(7.dp).background(Border, CircleShape))
    Text(progress?.let { "$it%" } ?: "Brak danych", color = if (progress != null) TextWhite else Secondary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
}
/**
 * Lays out a two-by-two grid in which each Metric takes an equal half of its row. The task summary
 * appears only when both the completed and total counts are present.
 */
@Composable internal fun ProjectMetrics(item: ProjectListItem) = Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
        Metric(Icons.Outlined.CalendarMonth, "Start", date(item.startDate), Modifier.weight(1f))
        Metric(Icons.Outlined.Flag, "Planowane zakończenie", date(item.plannedEndDate), Modifier.weight(1f))
    }
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
        Metric(Icons.Outlined.Groups, "Zespół", item.teamSize?.let { "$it osób" } ?: "Brak danych", Modifier.weight(1f))
        Metric(Icons.Outlined.Assignment, "Ukończone zadania", if (item.completedTasks == null || item.totalTasks == null) "Brak podsumowania" else "${item.completedTasks} / ${item.totalTasks}", Modifier.weight(1f))
    }
}
@Composable private fun Metric(icon: ImageVector, label: String, value: String, modifier: Modifier) = Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) { Icon(icon, null, Modifier.size(22.dp), tint = Violet); Column { Text(label, color = Secondary, fontSize = 11.sp); Text(value, fontSize = 13.sp, fontWeight = FontWeight.SemiBold) } }
// Unparseable dates are shown as they came from the server.
private fun date(value: String?) = value?.takeIf { it.isNotBlank() }?.let { runCatching { LocalDate.parse(it).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) }.getOrDefault(it) } ?: "Nie ustalono"
/**
 * Field values live in this sheet's own saveable state, so they survive rotation but start empty
 * each time the sheet re-enters composition. Editing is disabled while saving is true.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable internal fun ProjectCreateSheet(saving: Boolean, error: String?, onDismiss: () -> Unit, onCreate: (ProjectCreateInput) -> Unit) {
    var code by rememberSaveable { mutableStateOf("") }
    var name by rememberSaveable { mutableStateOf("") }
    var description by rememberSaveable { mutableStateOf("") }
    var client by rememberSaveable { mutableStateOf("") }
    var location by rememberSaveable { mutableStateOf("") }
    var start by rememberSaveable { mutableStateOf("") }
    var end by rememberSaveable { mutableStateOf("") }
    // Empty until one of the chips is tapped; an empty status is passed through to
    // ProjectCreateInput as is.
    var status by rememberSaveable { mutableStateOf("") }

    // Tapping the scrim or pressing back calls onDismissRequest, and this guard ignores those
    // requests while a save is pending.
    val dismissGuardedByPendingSave = { if (!saving) onDismiss() }
    // The confirmValueChange lambda is captured when the sheet state is first remembered. Reading
    // through rememberUpdatedState lets it see the current saving flag instead of the value from
    // the first composition.
    val currentSaving by rememberUpdatedState(saving)
    // Vetoes only the move to Hidden while saving, so swiping the sheet down cannot close it
    // mid-save. Expanding and partial moves stay allowed.
    val sheetState = rememberModalBottomSheetState(confirmValueChange = { it != SheetValue.Hidden || !currentSaving })
    ModalBottomSheet(onDismissRequest = dismissGuardedByPendingSave, sheetState = sheetState, containerColor = SurfaceInk) {
        // Scrolling together with imePadding keeps the lower fields and buttons reachable when the
        // keyboard is open.
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).imePadding().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Nowy projekt", fontSize = 24.sp, fontWeight = FontWeight.Bold)
            // Each row is a label, a current value and a setter. Multi-line input is chosen by
            // comparing the label text, so only "Opis" can wrap, and renaming that label changes
            // this behaviour. Dates are not checked here.
            listOf(
                Triple("Kod projektu *", code) { value: String -> code = value },
                Triple("Nazwa projektu *", name) { value: String -> name = value },
                Triple("Opis", description) { value: String -> description = value },
                Triple("Klient", client) { value: String -> client = value },
                Triple("Lokalizacja", location) { value: String -> location = value },
                Triple("Start (RRRR-MM-DD)", start) { value: String -> start = value },
                Triple("Planowane zakończenie (RRRR-MM-DD)", end) { value: String -> end = value },
            ).forEach { (label, value, onValueChange) ->
                OutlinedTextField(
                    value = value,
                    onValueChange = onValueChange,
                    label = { Text(label) },
                    enabled = !saving,
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = label != "Opis",
                )
            }
            // The two chips behave as a single choice. Tapping the selected chip again keeps it
            // selected, so once a status is picked it cannot be cleared.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                FilterChip(
                    selected = status == "DRAFT",
                    onClick = { status = "DRAFT" },
                    enabled = !saving,
                    label = {
                        Column {
                            Text("Planowanie")
                            Text("szkic", fontSize = 11.sp, color = Secondary)
                        }
                    },
                )
                FilterChip(
                    selected = status == "ACTIVE",
                    onClick = { status = "ACTIVE" },
                    enabled = !saving,
                    label = { Text("W realizacji") },
                )
            }
            // The error text comes from the caller and is shown until the caller clears it.
            if (error != null) Text(error, color = Amber)
            // Text fields are trimmed before submission, so "  A1 " is sent as "A1". The button
            // requires a non-blank code and name, so both are non-empty after trimming.
            Button({
                onCreate(ProjectCreateInput(code.trim(), name.trim(), description.trim(), client.trim(), location.trim(), start.trim(), end.trim(), status))
            }, Modifier.fillMaxWidth(), enabled = !saving && code.isNotBlank() && name.isNotBlank()) {
                Text(if (saving) "Zapisywanie" else "Utwórz projekt")
            }
            // Cancel is disabled while saving, which matches the dismissal guards above.
            TextButton(onDismiss, Modifier.fillMaxWidth(), enabled = !saving) { Text("Anuluj") }
        }
    }
}

/**
 * Reuses the shared bottom navigation with the route fixed to "projects", so that item is the one
 * marked current.
 */
@Composable
fun ProjectsBottomNavigation(projectManager: Boolean = false, onNavigate: (String) -> Unit) =
    PidgeyBottomNavigation(
        route = "projects",
        projectManager = projectManager,
        onNavigate = onNavigate,
    )

/**
 * LaunchedEffect loads the workspace once per id, and the resume observer reloads it on each
 * return to the screen. Because an already resumed lifecycle delivers ON_RESUME on registration,
 * entering the screen can trigger two loads. The sections receive the id directly, and the notes
 * section gets an empty name until the workspace project is loaded.
 */
@Composable
fun ProjectWorkspaceRoute(id: String, onBack: () -> Unit, viewModel: ProjectsViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState(); val owner = LocalLifecycleOwner.current
    DisposableEffect(owner.lifecycle, id) {
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) viewModel.loadWorkspace(id) }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
    LaunchedEffect(id) { viewModel.loadWorkspace(id) }
    ProjectWorkspaceContent(state, onBack, { viewModel.loadWorkspace(id) }, { ProjectNotesSection(id, state.workspaceProject?.name.orEmpty()); ProjectReportPhotosSection(id); ProjectFilesSection(id) })
}

/**
 * A read-only sheet with no saving state, so every dismissal gesture closes it. The status words
 * are mapped separately from the project labels, match only exact uppercase values, and show any
 * other value as received. The instruction block and location appear only when non-blank, and a
 * missing due date reads "Nie ustalono" through date().
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun WorkspaceTaskSheet(task: ApiTask, onDismiss: () -> Unit) {
    ModalBottomSheet(onDismiss, containerColor = SurfaceInk) {
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Zadanie w projekcie", color = Secondary)
            Text(task.name, fontSize = 24.sp, fontWeight = FontWeight.Bold)
            Text(task.description?.takeIf { it.isNotBlank() } ?: "Brak opisu", color = Secondary)
            task.instruction?.takeIf { it.isNotBlank() }?.let { Text("Instrukcja", fontWeight = FontWeight.Bold); Text(it, color = Secondary) }
            Text("Status: ${when (task.status) { "PLANNED" -> "Planowane"; "IN_PROGRESS" -> "W realizacji"; "WAITING_FOR_REVIEW" -> "Do akceptacji"; "COMPLETED" -> "Zakończone"; "CANCELLED" -> "Anulowane"; "PAUSED" -> "Wstrzymane"; else -> task.status }}")
            Text("Termin: ${date(task.dueDate)}"); task.location?.takeIf { it.isNotBlank() }?.let { Location(it) }
            TextButton(onDismiss, Modifier.fillMaxWidth()) { Text("Zamknij") }
        }
    }
}
