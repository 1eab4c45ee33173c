/*
 * Shows the task list screen and its modal sheets. All of it is driven by one view-model state
 * flow plus remembered holders for the query, scope, sort, filters, selected task and opened
 * resource. On each composition, filterTasks builds rows from the loaded tasks and the filter
 * holders, and those rows are narrowed by scope into the visible list. The unscoped rows are
 * passed to the list content as well. Sheets open only by writing a holder: the sorting or filters
 * flag, the selected task id, or the resource task id with its type. Each sheet's dismiss action
 * writes that holder back.
 */
package pl.cytevex.app.tasks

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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddTask
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Sort
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import pl.cytevex.app.network.ApiTask

/**
 * Shared dark palette, internal so other files in the package can use it. Panel fills cards and
 * sheets, Line draws borders, Amber marks status and selection, and Coral and Orange flag errors,
 * urgency and near deadlines.
 */
internal val Secondary = Color(0xFFA5B0C3)
internal val Coral = Color(0xFFFF7185)
internal val Amber = Color(0xFFFFB020)
internal val Orange = Color(0xFFFF8A3D)
internal val Panel = Color(0xFF0D1623)
internal val Line = Color(0xFF28364C)

/**
 * The task list of the signed-in user: search, scopes, filters and sorting over the loaded tasks,
 * a task's details and its files. Given [taskId], that task's details open at once, and closing
 * them calls [onBack]. [onOpenTask] opens a task on its own page; without it a task opens here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TasksRoute(
    modifier: Modifier = Modifier,
    hasUnread: Boolean = false,
    onOpenNotifications: () -> Unit = {},
    onOpenManagement: () -> Unit = {},
    onOpenTask: ((String) -> Unit)? = null,
    projectName: (String) -> String? = { null },
    onOpenDefects: () -> Unit = {},
    onOpenProjectChat: ((String) -> Unit)? = null,
    onWorkHistory: ((String) -> Unit)? = null,
    onViewTeam: (ApiTask) -> Boolean = { false },
    onNewTask: (() -> Unit)? = null,
    taskId: String? = null,
    onBack: (() -> Unit)? = null,
    viewModel: TasksViewModel = hiltViewModel(),
) {
    // Every change to the view model's state recomposes the whole route, so rows, visible and
    // hasFilters below are recomputed from the latest tasks each time.
    val state by viewModel.state.collectAsState()
    // Each holder is created once by remember and survives recomposition. Leaving the composition
    // resets it.
    val query = remember(QueryState)
    val scope = remember(ScopeState)
    val sort = remember(SortState)
    val sorting = remember(SortingState)
    val filters = remember(FiltersState)
    val project = remember(ProjectState)
    val status = remember(StatusState)
    val priority = remember(PriorityState)
    val assignee = remember(AssigneeState)
    val from = remember(FromState)
    val to = remember(ToState)
    // taskId seeds the selection only when the holder is first created. A later taskId argument
    // does not change it, though the effect and the sheet gate below still compare against the
    // current taskId.
    val selected = remember { mutableStateOf(taskId) }
    val resource = remember(ResourceState)
    val resourceType = remember(ResourceTypeState)
    // Sorting is passed into filterTasks, so rows arrive already ordered. The scope filter on the
    // next line keeps that order.
    val rows = filterTasks(state, query.value, project.value, status.value, priority.value, assignee.value, from.value, to.value, sort.value)
    val visible = rows.filter { taskInScope(it, scope.value, state.mine) }
    // Only the six sheet filters count here, not the query or the scope. The flag tints the filter
    // icon amber in TaskSearch.
    val hasFilters = listOf(project, status, priority, assignee, from, to).any { it.value.isNotBlank() }
    // A task opened on its own page leaves the selection here empty.
    LaunchedEffect(selected.value) {
        // The effect reruns on every selection change. A new id other than this route's own taskId
        // is cleared and handed to onOpenTask. For example, with taskId "A" and onOpenTask set,
        // selecting "B" opens B's page, while re-selecting "A" stays here.
        val id = selected.value
        if (onOpenTask != null && id != null && id != taskId) { selected.value = null; onOpenTask(id) }
    }
    // The 16dp content padding and 10dp spacing apply to every item TasksLazyColumnContent adds.
    LazyColumn(
        modifier.fillMaxSize().background(Color(0xFF030A15)),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The returned content is invoked with the LazyListScope receiver. The create action falls
        // back to onOpenManagement when onNewTask is null.
        TasksLazyColumnContent(
            state, visible, hasUnread, onOpenNotifications, onNewTask ?: onOpenManagement, rows, scope, query, hasFilters,
            filters, sorting, viewModel::refresh, selected, onOpenProjectChat, resource, resourceType,
        )(this)
    }

    // The sort sheet stays up while the flag is true. Its dismiss action receives the same holder,
    // so closing goes through that flag.
    if (sorting.value) {
        ModalBottomSheet(TasksSortingDismissAction(sorting), containerColor = Panel) {
            Column(Modifier.padding(16.dp)) {
                Text("Sortowanie", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                // The options column gets both the sort holder and the sorting flag, so a choice
                // and the sheet state share one source.
                TasksSortOptionsColumn(state, sort, sorting)
                TasksSortingButton(sorting)
            }
        }
    }
    // The filter sheet starts from the current filter values. The apply action writes all six
    // holders and the filters flag in one call.
    if (filters.value) {
        ModalBottomSheet(TasksFilterDismissAction(filters), containerColor = Panel) {
            TasksFilterSheet(state, project.value, status.value, priority.value, assignee.value, from.value, to.value, TasksFilterApplyAction(project, status, priority, assignee, from, to, filters))
        }
    }
    // The effect runs only after composition, so for one frame the selection may hold an id bound
    // for another page. This gate keeps that id from showing a details sheet here.
    selected.value?.takeIf { onOpenTask == null || it == taskId }?.let { id ->
        val close = CloseDetailsAction(id, taskId.orEmpty(), onBack, selected)
        ModalBottomSheet(close, containerColor = Panel) {
            Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // The lookup runs on each recomposition, so details appear as soon as a refresh
                // delivers the task.
                val task = state.tasks.firstOrNull { it.id == id }
                if (task == null) {
                    // A missing task reads as still loading while state.loading is true, and as an
                    // error otherwise. Either way, a refresh button follows.
                    if (state.loading) Text("Wczytywanie zadania…", color = Secondary) else TaskErrorText(state)()
                    RefreshButton(viewModel::refresh)()
                } else {
                    TaskDetailsContent(task, state, projectName, onOpenProjectChat, onOpenDefects, onViewTeam(task))
                    // Work history shows only when a handler is given. The click action also
                    // receives the selection holder.
                    onWorkHistory?.let { TextButton(TasksProjectWorkClick(it, task.id, selected)) { Text("Historia pracy") } }
                }
                CloseDetailsButton(close)()
            }
        }
    }
    // The holder holds the task id, and resourceType decides which body the sheet shows.
    // Dismissing clears the holder.
    resource.value?.let { id ->
        ModalBottomSheet(ClearResourceAction(resource), containerColor = Panel) {
            // The view model's loadFiles and openFile are passed as references, so the sheet
            // triggers them but holds no state of its own.
            TaskResourceSheet(id, resourceType.value, state, viewModel::loadFiles, viewModel::openFile, onOpenDefects)
        }
    }
}

@Composable
private fun TaskDetailsContent(task: ApiTask, state: TasksUiState, projectName: (String) -> String?, onProjectChat: ((String) -> Unit)?, onDefects: () -> Unit, team: Boolean) {
    // The lines appear in fixed order. Optional texts show only when they are non-null and
    // non-blank, so an empty instruction adds no row.
    Text(taskStatusLabel(task.status), color = Amber, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    Text(task.name, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
    Text(taskProjectName(task, state, projectName), color = Secondary)
    task.description?.takeIf { it.isNotBlank() }?.let { Text(it, color = Color.White) }
    task.instruction?.takeIf { it.isNotBlank() }?.let { Text("Instrukcja: $it", color = Secondary) }
    task.importantInformation?.takeIf { it.isNotBlank() }?.let { Text(it, color = Orange) }
    Text("Termin: ${task.dueDate ?: "brak"} · postęp ${task.progressPercent}%", color = Secondary)
    // The role decides the wording, either worker funds or budget. taskAmountLabel, also given the
    // role, produces the value.
    Text(if (taskUsesWorkerFunds(state.role)) "Środki dla pracownika: ${taskAmountLabel(task, state.role)}" else "Budżet: ${taskAmountLabel(task, state.role)}", color = Secondary)
    Text("Wykonawcy: ${taskAssigneesLabel(task, state.employeeNames)}", color = Secondary)
    // The crew line needs both the team permission from onViewTeam and a crew id. An unknown crew
    // id is shown raw instead of a name.
    if (team) task.crewId?.let { Text("Brygada: ${state.crewNames[it] ?: it}", color = Secondary) }
    TaskQuantityProgress(task.quantityItems, task.progressPercent)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The chat button exists only when a chat handler is given, and it opens the chat for the
        // task's project id.
        onProjectChat?.let { chat -> OutlinedButton({ chat(task.projectId) }) { Text("Czat projektu") } }
        if (task.defectId != null) OutlinedButton(onDefects) { Text("Usterka") }
    }
}

/**
 * Lookup order: loaded projects first, then the caller's projectName, then a fixed placeholder. A
 * project outside the loaded list can still get its name.
 */
private fun taskProjectName(task: ApiTask, state: TasksUiState, projectName: (String) -> String?) =
    state.projects.firstOrNull { it.id == task.projectId }?.name ?: projectName(task.projectId) ?: "Projekt niedostępny"

/** A task's documents (its files, opened in another app) or, for messages without a chat, a notice. */
@Composable
private fun TaskResourceSheet(taskId: String, type: String?, state: TasksUiState, onFiles: (String) -> Unit, onFile: (String, String) -> Unit, onDefects: () -> Unit) {
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Only "documents" lists files. "defects" shows a title and a button, and any other type,
        // null included, shows the chat notice. return@Column ends the column body early, so none
        // of the file code runs.
        if (type != "documents") {
            Text(if (type == "defects") "Usterki zadania" else "Czat projektu jest niedostępny.", color = Color.White)
            if (type == "defects") OutlinedButton(onDefects) { Text("Otwórz usterki") }
            return@Column
        }
        // The file list loads once per task id. Reopening the same task within this composition
        // does not reload it.
        LaunchedEffect(taskId) { OpenFilesAction(onFiles, taskId)() }
        Text("Pliki zadania", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        val files = state.attachments[taskId]
        // An attachment error is shown above the list, not instead of it, so files loaded earlier
        // stay visible.
        state.attachmentErrors[taskId]?.let { Text(it, color = Coral) }
        when {
            // Loading wins over empty, so the empty message never flashes while the list is still
            // being fetched.
            taskId in state.attachmentLoading -> Text("Pobieranie listy plików…", color = Secondary)
            files.isNullOrEmpty() -> Text("Brak plików zadania.", color = Secondary)
            else -> files.forEach { file ->
                OutlinedButton({ FileSelectAction(onFile, taskId)(file.id) }, Modifier.fillMaxWidth(), enabled = state.openingAttachmentId == null) {
                    Column(Modifier.fillMaxWidth()) {
                        Text(file.originalName)
                        Text(if (state.openingAttachmentId == file.id) "Otwieranie…" else "${file.mimeType} • ${file.sizeBytes / 1024} KB", fontSize = 12.sp, color = Secondary)
                    }
                }
            }
        }
    }
}

/** The filters as drafts; Apply hands all six to the list at once, Clear empties them. */
@Composable
private fun TasksFilterSheet(state: TasksUiState, project: String, status: String, priority: String, assignee: String, from: String, to: String, onApply: (String, String, String, String, String, String) -> Unit) {
    // Drafts are seeded from the applied values when the sheet opens. Edits stay local until
    // Apply.
    val draftProject = remember { mutableStateOf(project) }
    val draftStatus = remember { mutableStateOf(status) }
    val draftPriority = remember { mutableStateOf(priority) }
    val draftAssignee = remember { mutableStateOf(assignee) }
    val draftFrom = remember { mutableStateOf(from) }
    val draftTo = remember { mutableStateOf(to) }
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("Filtry zadań", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        FilterChips("Projekt", state.projects.map { it.id to it.name }, draftProject)
        // Status and priority options come from the distinct values among the loaded tasks.
        // Priorities are ordered by taskUrgency and shown raw.
        FilterChips("Status", state.tasks.map { it.status }.distinct().map { it to taskStatusLabel(it) }, draftStatus)
        FilterChips("Priorytet", state.tasks.map { it.priority }.distinct().sortedBy(::taskUrgency).map { it to it }, draftPriority)
        FilterChips("Wykonawca", state.employeeNames.toList(), draftAssignee)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(draftFrom.value, { draftFrom.value = it }, Modifier.weight(1f), label = { Text("Termin od") }, singleLine = true)
            OutlinedTextField(draftTo.value, { draftTo.value = it }, Modifier.weight(1f), label = { Text("Termin do") }, singleLine = true)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Clear applies six blanks right away, not just resetting the drafts.
            TextButton({ onApply("", "", "", "", "", "") }) { Text("Wyczyść") }
            // Only the two date texts are trimmed. The other values are chip ids, which need no
            // trimming.
            Button({ onApply(draftProject.value, draftStatus.value, draftPriority.value, draftAssignee.value, draftFrom.value.trim(), draftTo.value.trim()) }, Modifier.weight(1f)) { Text("Zastosuj") }
        }
    }
}

@Composable
private fun FilterChips(title: String, options: List<Pair<String, String>>, value: MutableState<String>) {
    // A group with no options is hidden entirely, title included.
    if (options.isEmpty()) return
    Text(title, color = Secondary, fontSize = 12.sp)
    Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // A blank value means no filter, so the "Wszystkie" chip is selected exactly when the
        // value is blank. Clicking the chip already selected keeps it selected.
        FilterChip(value.value.isBlank(), { value.value = "" }, label = { Text("Wszystkie") })
        options.forEach { (id, label) -> FilterChip(value.value == id, { value.value = id }, label = { Text(label) }) }
    }
}

@Composable
internal fun TasksHeader(unread: Boolean, onNotifications: () -> Unit, canManage: Boolean, onCreate: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text("Zadania", Modifier.weight(1f), color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold)
        // The add button shows only for users who can manage. The bell is always shown, with an
        // 8dp coral dot at its top-right while there are unread items.
        if (canManage) IconButton(onCreate) { Icon(Icons.Outlined.AddTask, "Dodaj zadanie", tint = Amber) }
        IconButton(onNotifications) {
            Box {
                Icon(Icons.Outlined.Notifications, "Powiadomienia", tint = Color.White)
                if (unread) Box(Modifier.align(Alignment.TopEnd).size(8.dp).background(Coral, CircleShape))
            }
        }
    }
}

/** All, in progress, mine and done, each with its count; two columns on a narrow screen. */
@Composable
internal fun TaskScopes(scope: String, rows: List<ApiTask>, state: TasksUiState, onScope: (String) -> Unit) {
    val options = listOf("all" to "Wszystkie", "active" to "W trakcie", "mine" to "Moje", "done" to "Zakończone")
    // Under 340dp of width the four scopes use two columns, otherwise four. For example, 320dp
    // gives 2 columns and 360dp gives 4.
    androidx.compose.foundation.layout.BoxWithConstraints {
        TaskScopesContent(options, if (maxWidth < 340.dp) 2 else 4, scope, state, rows, onScope)()
    }
}

@Composable
internal fun TaskScopeButtonLabel(columns: Int, label: String, selected: Boolean, count: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The label is 11sp in the four-column layout and 13sp in two columns. maxLines = 1 keeps
        // scope buttons the same height.
        Text(label, fontSize = if (columns > 2) 11.sp else 13.sp, fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal, maxLines = 1)
        Text(count, fontSize = 12.sp, color = if (selected) Amber else Secondary)
    }
}

@Composable
internal fun TaskSearch(query: String, onQuery: (String) -> Unit, hasFilters: Boolean, onFilters: () -> Unit, onSorting: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The field's border, background and semantics are set here. The decoration box draws its
        // inner content from the same query and callback.
        BasicTextField(
            query, onQuery,
            Modifier.weight(1f).border(1.dp, Line, RoundedCornerShape(12.dp)).background(Panel, RoundedCornerShape(12.dp)).semantics(properties = TaskSearchDescription),
            textStyle = TextStyle(color = Color.White, fontSize = 14.sp),
            singleLine = true,
            cursorBrush = SolidColor(Amber),
            decorationBox = TaskSearchFieldContent(query, onQuery),
        )
        // Active filters tint the icon amber. The sort icon stays neutral whatever order is
        // chosen.
        IconButton(onFilters) { Icon(Icons.Outlined.Tune, "Filtry", tint = if (hasFilters) Amber else Secondary) }
        IconButton(onSorting) { Icon(Icons.Outlined.Sort, "Sortowanie", tint = Secondary) }
    }
}

@Composable
internal fun TasksSortingButtonLabel() = Text("Zamknij")

@Composable
internal fun TasksLoadingItem() = Box(Modifier.fillMaxWidth().height(92.dp).background(Panel, RoundedCornerShape(14.dp)))

/**
 * Binds one card to the shared holders. Tapping selects the task, and the two buttons set the
 * resource holders through ResourceSelectAction.
 */
@Composable
internal fun TasksItemContent(
    task: ApiTask,
    state: TasksUiState,
    selected: MutableState<String?>,
    onProjectChat: ((String) -> Unit)?,
    resource: MutableState<String?>,
    resourceType: MutableState<String?>,
) = ReferenceTaskCard(task, state, SelectTaskAction(task, selected), ResourceSelectAction(onProjectChat, task, resource, resourceType))

/** One task: status, name, project, deadline, money and its documents and messages. */
@Composable
internal fun ReferenceTaskCard(task: ApiTask, state: TasksUiState, onSelect: () -> Unit, onResource: (String) -> Unit) {
    // A near deadline, judged from status and due date, turns the border orange at 60% alpha and
    // colours the deadline line.
    val near = taskDeadlineNear(task.status, task.dueDate)
    Column(
        Modifier.fillMaxWidth().background(Panel, RoundedCornerShape(14.dp)).border(1.dp, if (near) Orange.copy(alpha = .6f) else Line, RoundedCornerShape(14.dp))
            .clickable(onClick = onSelect).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(taskStatusLabel(task.status), Modifier.weight(1f), color = Amber, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            // Only priorities with urgency 0 are shown in coral.
            Text(task.priority, color = if (taskUrgency(task.priority) == 0) Coral else Secondary, fontSize = 11.sp)
        }
        Text(task.name, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        // Unlike the details sheet, the card looks only at loaded projects before falling back to
        // the placeholder.
        Text(state.projects.firstOrNull { it.id == task.projectId }?.name ?: "Projekt niedostępny", color = Secondary, fontSize = 12.sp)
        Text("Termin: ${task.dueDate ?: "brak"} · ${taskAmountLabel(task, state.role)}", color = if (near) Orange else Secondary, fontSize = 12.sp)
        TaskQuantityProgress(task.quantityItems, task.progressPercent, compact = true)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The strings "documents" and "messages" are what onResource receives, and
            // TaskResourceSheet later matches them as the type.
            TextButton({ onResource("documents") }) { Text("Dokumenty", color = Amber) }
            TextButton({ onResource("messages") }) { Text("Wiadomości", color = Amber) }
        }
    }
}
