/*
 * Builds the worker's Start tab around WorkerDashboardViewModel. It collects the ViewModel's
 * state, refreshes on every ON_RESUME and sends each message either to the clock card or to a row
 * of its own. It wires the ViewModel's actions into the rows built by
 * WorkerDashboardContentLazyColumn. A remembered flag, set by the clock card's next-project
 * button, opens a dialog listing the other projects. ActivityProjectMenu and the row lambdas at
 * the end supply the project, scope and task picker used inside the clock card.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import pl.cytevex.app.core.design.PidgeyColors
import pl.cytevex.app.core.design.drawTechnologyBackdrop
import pl.cytevex.app.data.WorkReport
import pl.cytevex.app.worktime.WorkProjectOption

/**
 * The worker's Start tab: the rows of [WorkerDashboardContentLazyColumn] over the dashboard's
 * ViewModel, the next-project choice and a refresh on every return to the screen. Finishing work
 * (and moving to the next project) hands (taskId, projectId, sessionId, finalReport) of the
 * finished session to [onSessionReport].
 */
@Composable
fun WorkerDashboardScreen(
    reports: List<WorkReport>,
    reportsLoading: Boolean,
    reportsError: String?,
    hasUnreadNotifications: Boolean,
    modifier: Modifier = Modifier,
    onNotifications: () -> Unit = WorkerDashboardNotificationsNoOp,
    onProfile: () -> Unit = WorkerDashboardProfileNoOp,
    onProject: () -> Unit = WorkerDashboardProjectNoOp,
    onFinance: () -> Unit = WorkerDashboardFinanceNoOp,
    onWork: () -> Unit = WorkerDashboardWorkNoOp,
    onTask: (String) -> Unit = WorkerDashboardTaskNoOp,
    onRanking: () -> Unit = WorkerDashboardRankingNoOp,
    onTasks: () -> Unit = WorkerDashboardTasksNoOp,
    onReports: () -> Unit = WorkerDashboardReportsNoOp,
    onReport: (String) -> Unit = WorkerDashboardReportNoOp,
    onSessionReport: (String?, String, String, Boolean) -> Unit = { _, _, _, _ -> },
    viewModel: WorkerDashboardViewModel = hiltViewModel(),
) {
    // Recomposes the screen on each new state the ViewModel emits.
    val state by viewModel.state.collectAsState()
    val owner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the observer is re-registered when the owner changes and
    // removed on dispose. An observer added to an already resumed lifecycle is brought up to date
    // and gets ON_RESUME too, so this also refreshes on first composition.
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) viewModel.refreshOnResume() }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
    // The flag that shows the next-project dialog. It lives in remember, so it survives
    // recomposition but not recreation of the screen.
    val chooseNextProject = remember(calculation = ChooseNextProjectStateInitializer())
    // A Polish long weekday with day and month name. replaceFirstChar capitalizes the weekday,
    // which the formatter writes in lower case. It is recomputed from the current date on each
    // recomposition.
    val date = LocalDate.now().format(DateTimeFormatter.ofPattern("EEEE, d MMMM", Locale("pl", "PL"))).replaceFirstChar { it.uppercase() }
    // Messages of the work actions go to the clock card; a message about the data as a whole
    // (offline, partial data) stands on its own row.
    val settled = state.dataAvailable && state.online
    // At most one of the two slots holds the message: the clock card gets it only when data is
    // available and the device is online. For example, online = false sends it to the standalone
    // row.
    val messages = WorkerDashboardMessages(
        activityMessage = state.message.takeIf { settled },
        standaloneMessage = state.message.takeUnless { settled },
    )
    // ViewModel actions go in as method references. Finishing passes onSessionReport on to
    // finishForNextProject, while the next-project button only raises the dialog flag.
    LazyColumn(
        modifier = modifier.fillMaxSize().drawBehind { drawTechnologyBackdrop(PidgeyColors.violet) },
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = WorkerDashboardContentLazyColumn(
            state = state,
            dashboardMessages = messages,
            date = date,
            hasUnreadNotifications = hasUnreadNotifications,
            onNotifications = onNotifications,
            onProfile = onProfile,
            onProject = onProject,
            onFinance = onFinance,
            onWork = onWork,
            onTasks = onTasks,
            onTask = onTask,
            onRanking = onRanking,
            onStart = viewModel::start,
            onTogglePause = viewModel::togglePause,
            onProjectSelected = viewModel::selectProject,
            onTaskSelected = viewModel::selectTask,
            onScopeSelected = viewModel::selectScope,
            onFinish = { finalReport -> viewModel.finishForNextProject(finalReport, onSessionReport) },
            onNextProject = { chooseNextProject.value = true },
            onConfirmContinuation = viewModel::confirmContinuation,
            reports = reports,
            reportsLoading = reportsLoading,
            reportsError = reportsError,
            onReports = onReports,
            onReport = onReport,
        ),
    )
    // The dialog lists every available project except the current one, matched by id. The same
    // dismiss action serves a tap outside and the "Anuluj" button.
    if (chooseNextProject.value) {
        val dismiss = WorkerDashboardScreenDismissNextProject(chooseNextProject)
        AlertDialog(
            onDismissRequest = dismiss,
            title = { Text("Kolejny projekt") },
            text = {
                LazyColumn(
                    Modifier.heightIn(max = 320.dp),
                    content = WorkerProjectListContent(state.availableProjects.filter { it.id != state.projectId }, viewModel, onSessionReport, chooseNextProject),
                )
            },
            confirmButton = { TextButton(onClick = dismiss) { Text("Anuluj") } },
        )
    }
}

/**
 * The project, scope and task choice of the clock card: a button naming the choice, which opens
 * the menu of [ActivityProjectMenuContent] while no work runs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ActivityProjectMenu(
    state: WorkerDashboardUiState,
    onProject: (String) -> Unit,
    onScope: (String) -> Unit,
    onTask: (String) -> Unit,
    activityMessage: String?,
) {
    // Two remembered flags: whether the sheet is open, and projectStep, which is set on each open.
    val open = remember(calculation = ActivityProjectMenuOpenInitializer)
    val projectStep = remember(calculation = ActivityProjectMenuProjectStepInitializer)
    // Null when no project is selected or the selected id is not among the available projects;
    // scopes are then looked up with that id and fall back to an empty list.
    val project = state.availableProjects.firstOrNull { it.id == state.selectedProjectId }
    val scopes = state.projectScopes[state.selectedProjectId].orEmpty()
    val scopeName = scopes.firstOrNull { it.id == state.selectedScopeId }?.name
    // Label priority: a missing project shows the prompt, the task title beats the scope name, and
    // otherwise the label is the project name alone. For example, project A with task B and scope
    // C reads "A • B".
    val label = when {
        project == null -> "Wybierz projekt"
        state.currentTaskTitle.isNotBlank() -> "${project.name} • ${state.currentTaskTitle}"
        scopeName != null -> "${project.name} • $scopeName"
        else -> project.name
    }
    // projectStep becomes true only when no project resolves. The button works only in IDLE or
    // FINISHED, so the choice cannot change while work runs or during a transition.
    OutlinedButton(
        onClick = { projectStep.value = project == null; open.value = true },
        enabled = state.phase in setOf(WorkPhase.IDLE, WorkPhase.FINISHED),
        modifier = Modifier.fillMaxWidth(),
    ) { Text(label, maxLines = 1) }
    if (open.value) {
        // Dismissing the sheet only clears the open flag; projectStep keeps its value until the
        // next open.
        ModalBottomSheet(onDismissRequest = { open.value = false }, containerColor = PidgeyColors.surface) {
            LazyColumn(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The activity message, when present, is the sheet's first row.
                activityMessage?.let { message -> item { ActivityMessageItem(message)(this) } }
                // The menu content reports choices as nullable ids. These wrappers drop null, so
                // the card's callbacks only ever receive real ids.
                ActivityProjectMenuContent(state, scopes, project, projectStep, { it?.let(onProject) }, { it?.let(onScope) }, open, { it?.let(onTask) })(this)
            }
        }
    }
}

/**
 * Builds ActivityProjectMenuTitle from the resolved project and projectStep, then invokes it in
 * this LazyItemScope.
 */
@Composable
internal fun LazyItemScope.ActivityProjectMenuHeader(project: WorkProjectOption?, projectStep: MutableState<Boolean>) =
    ActivityProjectMenuTitle(project, projectStep)(this)

@Composable
internal fun LazyItemScope.ActivityScopeHeader(projectStep: MutableState<Boolean>) {
    // The title takes the free width, and the button from ActivityProjectMenuEntryButton sits at
    // the end, sharing projectStep with the rest of the menu.
    Row {
        Text("Zakres prac", color = PidgeyColors.muted, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f).padding(top = 12.dp))
        ActivityProjectMenuEntryButton(projectStep)(this@ActivityScopeHeader)
    }
}

@Composable
internal fun ActivityChoice(title: String, detail: String, onClick: () -> Unit, enabled: Boolean = true) {
    // A disabled choice ignores taps and greys its title; the detail line looks the same in both
    // states.
    Column(
        Modifier.fillMaxWidth()
            .background(PidgeyColors.surfaceBright, RoundedCornerShape(14.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(14.dp),
    ) {
        Text(title, color = if (enabled) Color.White else PidgeyColors.secondaryMuted, fontWeight = FontWeight.SemiBold)
        Text(detail, color = PidgeyColors.muted, fontSize = 12.sp)
    }
}

/**
 * Top-level values, so each of these fixed menu rows is one lambda instance reused wherever the
 * menu content places it.
 */
internal val activityMenuLoadingRow: @Composable LazyItemScope.() -> Unit = { CircularProgressIndicator(color = PidgeyColors.violet) }
internal val activityMenuNoProjectsRow: @Composable LazyItemScope.() -> Unit = { Text("Brak projektów przypisanych do Ciebie.", color = PidgeyColors.muted) }
internal val activityMenuScopesUnavailableRow: @Composable LazyItemScope.() -> Unit = { Text("Zakresy prac są chwilowo niedostępne. Odśwież dane.", color = PidgeyColors.amber) }
internal val activityMenuTasksHeaderRow: @Composable LazyItemScope.() -> Unit = { Text("Zadania", color = PidgeyColors.muted, fontWeight = FontWeight.SemiBold) }
internal val activityMenuTasksUnavailableRow: @Composable LazyItemScope.() -> Unit = { Text("Zadania są chwilowo niedostępne.", color = PidgeyColors.amber) }
