/*
 * Draws the worker dashboard's cards and holds the money and clock formatting they share. Wrapper
 * functions such as WorkerDashboardProjectCard, WorkerDashboardTasksCard and
 * WorkerDashboardClockCard each build an *Item or row object from their arguments and invoke it at
 * once: with no arguments, or with the LazyItemScope receiver as `(this)` for the LazyItemScope
 * extensions. Cards such as CurrentProjectCard, CompensationCard, ActiveWorkCard and the three
 * metrics read their figures straight from WorkerDashboardUiState and pass the caller's callbacks
 * down unchanged. Apart from animateFloatAsState, the cards keep no state of their own. Every
 * amount goes through formatTaskValue or Money.text, and every day clock through workClock, so all
 * cards show money and time in the same form.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.FactCheck
import androidx.compose.material.icons.outlined.Savings
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import pl.cytevex.app.core.design.CollapsibleMetricCard
import pl.cytevex.app.core.design.GlassCard
import pl.cytevex.app.core.design.PidgeyColors
import pl.cytevex.app.data.WorkReport
import pl.cytevex.app.data.repositories.WorkerTaskRuntime

// The worker dashboard's cards. Each row of WorkerDashboardContentLazyColumn is drawn through the
// *Item pieces of this package; the older card names are the ones those pieces call.

enum class StatusTone { Info, Error }

/**
 * A module-wide compile-time constant, so the same offline wording can be used anywhere in the
 * module.
 */
internal const val offlineMessage = "Tryb offline: dane mogą być nieaktualne."

@Composable
fun StatusMessage(text: String, tone: StatusTone) {
    // Error maps to red and every other tone, which in this enum means only Info, maps to amber;
    // the card accent and the text share that color.
    val color = if (tone == StatusTone.Error) PidgeyColors.red else PidgeyColors.amber
    GlassCard(modifier = Modifier.fillMaxWidth(), accent = color) {
        Text(text, color = color, fontSize = 13.sp, modifier = Modifier.fillMaxWidth())
    }
}

/** Minor units as Polish currency, e.g. 35000 PLN as "350,00 zł". */
internal fun formatTaskValue(minor: Long, currency: String): String =
    NumberFormat.getCurrencyInstance(Locale("pl", "PL")).apply {
        // Currency.getInstance throws for a code it does not know, and runCatching swallows that,
        // so the formatter keeps the pl-PL default currency. A new formatter is built on every
        // call, and the amount is minor / 100.0, so 12 345 minor units are formatted as 123.45.
        runCatching { this.currency = Currency.getInstance(currency) }
    }.format(minor / 100.0)

/**
 * Reads only minor and always passes the fixed code PLN, so any Money shows as złoty.
 */
internal fun Money.text(): String = formatTaskValue(minor, "PLN")

/** Seconds as "HH:MM:SS"; hours do not wrap at 24. */
internal fun workClock(seconds: Long): String {
    // Negative input is clamped to zero and shows "00:00:00".
    val s = seconds.coerceAtLeast(0)
    // Example: 3725 s gives 3725 / 3600 = 1 h, then 3725 % 3600 = 125 and 125 / 60 = 2 min, then
    // 3725 % 60 = 5 s, so "01:02:05". %02d only sets a minimum width, so 360 000 s gives
    // "100:00:00".
    return "%02d:%02d:%02d".format(s / 3600, s % 3600 / 60, s % 60)
}

/**
 * Adapts flat header arguments to WorkerDashboardHeader by building a fresh WorkerDashboardUiState
 * with only the name, avatar, phase and online fields set; all other fields keep their constructor
 * defaults. A count of 0 or below means no unread notifications.
 */
@Composable
internal fun DashboardHeader(
    date: String,
    name: String,
    avatarValue: ByteArray?,
    phase: WorkPhase,
    online: Boolean,
    notificationsCount: Int,
    onNotifications: () -> Unit,
    onProfile: () -> Unit,
) = WorkerDashboardHeader(
    date = date,
    state = WorkerDashboardUiState(employeeDisplayName = name, avatarBytes = avatarValue, phase = phase, online = online),
    hasUnreadNotifications = notificationsCount > 0,
    onNotifications = onNotifications,
    onProfile = onProfile,
)

/**
 * The current-project card needs both a non-null projectId and a non-blank projectName. A
 * projectId with an empty name still falls back to the welcome card.
 */
@Composable
internal fun WorkerDashboardProjectCard(state: WorkerDashboardUiState, onProject: () -> Unit) =
    if (state.projectId != null && state.projectName.isNotBlank()) CurrentProjectItem(state, onProject)() else WelcomeProjectItem(state, onProject)()

@Composable
internal fun CurrentProjectCard(state: WorkerDashboardUiState, onProject: () -> Unit) {
    // The whole card is clickable and opens onProject.
    GlassCard(modifier = Modifier.fillMaxWidth(), accent = PidgeyColors.violet, onClick = onProject) {
        Text("Aktualny projekt", color = PidgeyColors.muted, fontSize = 12.sp)
        Text(state.projectName, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        // The task title line is left out entirely when the title is blank, rather than shown
        // empty.
        if (state.currentTaskTitle.isNotBlank()) Text(state.currentTaskTitle, color = PidgeyColors.muted, fontSize = 13.sp)
        Spacer(Modifier.height(8.dp))
        LinearProgressIndicator(progress = CurrentProjectProgressFraction(state), modifier = Modifier.fillMaxWidth(), color = PidgeyColors.violet)
        // The bar above is drawn in every case. Only this caption switches between the percentage
        // and the "unavailable" text, based on projectProgressAvailable.
        Text(
            if (state.projectProgressAvailable) "Postęp projektu: ${state.projectProgress}%" else "Postęp projektu niedostępny",
            color = PidgeyColors.muted,
            fontSize = 12.sp,
        )
    }
}

@Composable
internal fun WelcomeProjectCard(state: WorkerDashboardUiState, onProject: () -> Unit) {
    GlassCard(modifier = Modifier.fillMaxWidth(), accent = PidgeyColors.blue, onClick = onProject) {
        Canvas(Modifier.fillMaxWidth().height(72.dp), onDraw = CraneCityBackdropDrawer)
        // Greets by first name and falls back to the display name when the first name is blank.
        Text("Cześć, ${state.employeeFirstName.ifBlank { state.employeeDisplayName }}!", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text("Wybierz projekt w karcie czasu pracy, aby rozpocząć.", color = PidgeyColors.muted, fontSize = 13.sp)
    }
}

/**
 * Builds DashboardMetricsItem with the finance and work callbacks and draws it straight away.
 */
@Composable
internal fun WorkerDashboardFinanceCard(state: WorkerDashboardUiState, onFinance: () -> Unit, onWork: () -> Unit) =
    DashboardMetricsItem(state, onFinance, onWork)()

/**
 * Two empty rounded blocks, 120dp tall, with no text or callbacks.
 */
@Composable
internal fun DashboardMetricsSkeleton() {
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        repeat(2) {
            // weight(1f) on both blocks splits the row width equally after the 8dp gap.
            Box(Modifier.weight(1f).height(120.dp).background(PidgeyColors.surface, RoundedCornerShape(18.dp)))
        }
    }
}

@Composable
internal fun CompensationCard(state: WorkerDashboardUiState, modifier: Modifier, onFinance: () -> Unit) {
    // Tapping details calls onFinance. The headline is today's earnings, and the month's total
    // sits below the bar.
    CollapsibleMetricCard("Zarobki", Icons.Outlined.AccountBalanceWallet, modifier, accent = PidgeyColors.green, onDetails = onFinance) {
        Text(state.dailyEarnings.text(), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text("dziś", color = PidgeyColors.muted, fontSize = 11.sp)
        // The workday bar fills over eight hours of work.
        val progress = animateFloatAsState((state.todayWorkedSeconds / 28_800f).coerceIn(0f, 1f), label = "todayValue")
        // The bar animates toward the fraction computed on the line above. For example, 14 400 s
        // gives 14 400 / 28 800 = 0.5, and 36 000 s gives 1.25, which is clamped to a full bar.
        LinearProgressIndicator(progress = TodayValueHeroProgressReader(progress), modifier = Modifier.fillMaxWidth(), color = PidgeyColors.green)
        Text("Miesiąc: ${state.monthlyEarnings.text()}", color = PidgeyColors.muted, fontSize = 11.sp)
        // The earnings figures are still shown when the rate is missing; this only adds an amber
        // warning.
        if (!state.hourlyRateAvailable) Text("Stawka nie jest ustawiona", color = PidgeyColors.amber, fontSize = 11.sp)
    }
}

@Composable
internal fun WorkTimeCard(state: WorkerDashboardUiState, modifier: Modifier, onWork: () -> Unit) {
    CollapsibleMetricCard("Czas pracy", Icons.Outlined.Schedule, modifier, accent = PidgeyColors.blue, onDetails = onWork) {
        // Today's time uses the same HH:MM:SS form as the clock card.
        Text(workClock(state.todayWorkedSeconds), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text("dziś", color = PidgeyColors.muted, fontSize = 11.sp)
        // The month is shown as whole hours and minutes, and leftover seconds are dropped. For
        // example, 5430 s gives 5430 / 3600 = 1 h and 5430 % 3600 / 60 = 30, so "1 h 30 min".
        Text("Miesiąc: ${state.monthlyWorkedSeconds / 3600} h ${state.monthlyWorkedSeconds % 3600 / 60} min", color = PidgeyColors.muted, fontSize = 11.sp)
    }
}

/**
 * Builds TasksSectionHeaderItem with onTasks and draws it at once.
 */
@Composable
internal fun WorkerDashboardTasksHeader(onTasks: () -> Unit) = TasksSectionHeaderItem(onTasks)()

@Composable
internal fun SectionHeader(title: String, action: String, onAction: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the title take all the free width, which pushes the action button to the
        // end of the row.
        Text(title, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        TextButton(onClick = onAction) { Text(action, color = PidgeyColors.violet) }
    }
}

/**
 * Builds WorkerTasksItem and draws it at once; onTask receives a task id.
 */
@Composable
internal fun WorkerDashboardTasksCard(state: WorkerDashboardUiState, onTasks: () -> Unit, onTask: (String) -> Unit) =
    WorkerTasksItem(state, onTasks, onTask)()

@Composable
internal fun WorkerTasksPanel(loading: Boolean, tasks: List<WorkerTaskRuntime>, available: Boolean, onTasks: () -> Unit, onTask: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Branch order matters: loading beats unavailable, and unavailable beats empty. For
        // example, loading = true with available = false still shows only the spinner. With tasks
        // present, every task gets a card, and only the one at index 0 gets focus = true.
        when {
            loading -> CircularProgressIndicator(color = PidgeyColors.violet)
            !available -> Text("Zadania są chwilowo niedostępne.", color = PidgeyColors.muted)
            // The empty-list text is itself a button that opens the full task list through
            // onTasks.
            tasks.isEmpty() -> TextButton(onClick = onTasks) { Text("Brak przypisanych zadań.", color = PidgeyColors.muted) }
            else -> tasks.forEachIndexed { index, task -> WorkerTaskCard(task, focus = index == 0, onTask = onTask) }
        }
    }
}

/** The first task is the focus task: outlined, with its progress animated. */
@Composable
private fun WorkerTaskCard(task: WorkerTaskRuntime, focus: Boolean, onTask: (String) -> Unit) {
    // The match is exact and case-sensitive: only "CRITICAL" and "HIGH" get their own colors. Any
    // other string, including "high", falls to blue.
    val accent = when (task.priority) {
        "CRITICAL" -> PidgeyColors.red
        "HIGH" -> PidgeyColors.amber
        else -> PidgeyColors.blue
    }
    // Created for every card, but only a focus card passes it to the bar. The target is progress /
    // 100, clamped, so 150 % gives 1 and -5 % gives 0.
    val animated = animateFloatAsState((task.progress / 100f).coerceIn(0f, 1f), label = "focusTask")
    // A focus card gets an extra outline drawn behind it in the accent color; other cards add an
    // empty Modifier. A tap passes the task id to onTask.
    GlassCard(
        modifier = Modifier.fillMaxWidth().then(if (focus) Modifier.drawBehind(FocusTaskCardOutlineDrawer(accent)) else Modifier),
        accent = accent,
        onClick = { onTask(task.id) },
    ) {
        Text(task.title, color = Color.White, fontWeight = FontWeight.Bold)
        // Joins the non-blank project name and "termin" plus the due date with " • ". Whichever
        // part is missing is skipped, so with neither part the line is an empty string.
        Text(listOfNotNull(task.projectName.takeIf { it.isNotBlank() }, task.dueDate?.let { "termin $it" }).joinToString(" • "), color = PidgeyColors.muted, fontSize = 12.sp)
        Spacer(Modifier.height(6.dp))
        // The focus card's bar follows the animated value, while other cards get a static bar
        // built from the raw percentage.
        LinearProgressIndicator(
            progress = if (focus) FocusTaskProgressReader(animated) else WorkerTaskCardProgress(task.progress),
            modifier = Modifier.fillMaxWidth(),
            color = accent,
        )
        // The percentage here is the raw, unclamped value. The amount uses the task's own currency
        // code, so 40 % on 12 000 minor units in PLN reads "40% • 120,00 zł".
        Text("${task.progress}% • ${formatTaskValue(task.valueMinor, task.currency)}", color = PidgeyColors.muted, fontSize = 12.sp)
    }
}

/**
 * Builds WorkerDashboardMetricsRow with the ranking, tasks and finance callbacks and invokes it
 * with the enclosing LazyItemScope.
 */
@Composable
internal fun LazyItemScope.WorkerDashboardRankingCard(state: WorkerDashboardUiState, onRanking: () -> Unit, onTasks: () -> Unit, onFinance: () -> Unit) =
    WorkerDashboardMetricsRow(state, onRanking, onTasks, onFinance)(this)

@Composable
internal fun RankingMetric(state: WorkerDashboardUiState, modifier: Modifier, onRanking: () -> Unit) {
    // All three small metrics pass alignDetailsToBottom = true to CollapsibleMetricCard.
    CollapsibleMetricCard("Ranking", Icons.Outlined.EmojiEvents, modifier, accent = PidgeyColors.violet, alignDetailsToBottom = true, onDetails = onRanking) {
        Canvas(Modifier.size(36.dp), onDraw = RankingBarsDrawer)
        // Shows position over total, for example 3 of 12 as "3/12", and a dash when no ranking is
        // available.
        Text(if (state.rankingAvailable) "${state.rankingPosition}/${state.rankingTotal}" else "—", color = Color.White, fontWeight = FontWeight.Bold)
    }
}

@Composable
internal fun TasksMetric(state: WorkerDashboardUiState, modifier: Modifier, onTasks: () -> Unit) {
    // Unlike ranking and bonus, this metric has no availability flag; it always shows completed
    // over total.
    CollapsibleMetricCard("Zadania", Icons.Outlined.FactCheck, modifier, accent = PidgeyColors.amber, alignDetailsToBottom = true, onDetails = onTasks) {
        Text("${state.completedTasks}/${state.totalTasks}", color = Color.White, fontWeight = FontWeight.Bold)
        LinearProgressIndicator(progress = TasksCompletionFraction(state), modifier = Modifier.fillMaxWidth(), color = PidgeyColors.amber)
    }
}

@Composable
internal fun BonusMetric(state: WorkerDashboardUiState, modifier: Modifier, onFinance: () -> Unit) {
    CollapsibleMetricCard("Premie", Icons.Outlined.Savings, modifier, accent = PidgeyColors.green, alignDetailsToBottom = true, onDetails = onFinance) {
        // Shows the month's task bonus in złoty, or a dash when bonusAvailable is false.
        Text(if (state.bonusAvailable) state.monthlyTaskBonus.text() else "—", color = Color.White, fontWeight = FontWeight.Bold)
    }
}

/**
 * Forwards every clock callback and the dashboard messages to ActiveWorkCardItem, then invokes it
 * with the enclosing LazyItemScope.
 */
@Composable
internal fun LazyItemScope.WorkerDashboardClockCard(
    state: WorkerDashboardUiState,
    onWork: () -> Unit,
    onStart: () -> Unit,
    onTogglePause: () -> Unit,
    onProjectSelected: (String) -> Unit,
    onTaskSelected: (String) -> Unit,
    onScopeSelected: (String) -> Unit,
    onFinish: (Boolean) -> Unit,
    onNextProject: (Boolean) -> Unit,
    messages: WorkerDashboardMessages,
) = ActiveWorkCardItem(state, onWork, onStart, onTogglePause, onProjectSelected, onTaskSelected, onScopeSelected, onFinish, onNextProject, messages)(this)

/** The work clock: project choice, START, pause or resume, finish and the move to the next project. */
@Composable
internal fun ActiveWorkCard(
    state: WorkerDashboardUiState,
    onWork: () -> Unit,
    onStart: () -> Unit,
    onTogglePause: () -> Unit,
    onProjectSelected: (String) -> Unit,
    onTaskSelected: (String) -> Unit,
    onScopeSelected: (String) -> Unit,
    onFinish: (Boolean) -> Unit,
    onNextProject: (Boolean) -> Unit,
    activityMessage: String?,
    modifier: Modifier = Modifier,
) {
    val phase = state.phase
    // Only ACTIVE and PAUSED have their own accent. Every other phase, including IDLE, FINISHED
    // and the transitional ones, is violet.
    val accent = when (phase) {
        WorkPhase.ACTIVE -> PidgeyColors.green
        WorkPhase.PAUSED -> PidgeyColors.amber
        else -> PidgeyColors.violet
    }
    // While the phase is one of these three transitional ones, every action button below is
    // disabled, so an action cannot be sent twice.
    val busy = phase in setOf(WorkPhase.STARTING, WorkPhase.PAUSING, WorkPhase.FINISHING)
    GlassCard(modifier = modifier, accent = accent) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("Czas pracy", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            // Phases not listed here, such as STARTING, PAUSING and FINISHING, show an ellipsis as
            // their badge.
            Text(
                when (phase) {
                    WorkPhase.ACTIVE -> "W TOKU"
                    WorkPhase.PAUSED -> "PAUZA"
                    WorkPhase.FINISHED -> "ZAKOŃCZONO"
                    WorkPhase.IDLE -> "GOTOWY"
                    else -> "…"
                },
                color = accent,
                fontSize = 12.sp,
                fontWeight = FontWeight.Black,
            )
        }
        // The big clock shows dailyClockSeconds() in workClock form, and its layout goes through
        // ActiveWorkCardMeasure.
        Text(
            workClock(state.dailyClockSeconds()),
            color = Color.White,
            fontSize = 40.sp,
            fontWeight = FontWeight.Black,
            modifier = Modifier.layout(ActiveWorkCardMeasure),
        )
        Text("Zarobione dziś: ${state.dailyEarnings.text()}", color = PidgeyColors.muted, fontSize = 13.sp)
        Spacer(Modifier.height(8.dp))
        // The menu also receives the activity message, so the sheet can show it as its first row.
        ActivityProjectMenu(state, onProjectSelected, onScopeSelected, onTaskSelected, activityMessage)
        // The same message is repeated in red under the menu button while the sheet is closed.
        activityMessage?.let { Text(it, color = PidgeyColors.red, fontSize = 12.sp) }
        Spacer(Modifier.height(8.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // START needs both a matching phase and no session id. During STARTING it stays
            // visible but disabled through busy. FINISHED with a non-null sessionId shows pause
            // and finish instead.
            if (phase in setOf(WorkPhase.IDLE, WorkPhase.FINISHED, WorkPhase.STARTING) && state.sessionId == null) {
                Button(onClick = onStart, enabled = !busy, modifier = Modifier.weight(1f), colors = ButtonDefaults.buttonColors(PidgeyColors.violet)) { Text("START") }
            } else {
                // The label reads "WZNÓW" only in PAUSED. Every other phase that reaches this
                // branch, such as IDLE with a session id, reads "PAUZA".
                Button(onClick = onTogglePause, enabled = !busy, modifier = Modifier.weight(1f), colors = ButtonDefaults.buttonColors(accent)) {
                    Text(if (phase == WorkPhase.PAUSED) "WZNÓW" else "PAUZA")
                }
                // onFinish takes a Boolean, so ActiveWorkCardFinishAction adapts it to the () ->
                // Unit that onClick expects.
                OutlinedButton(onClick = ActiveWorkCardFinishAction(onFinish), enabled = !busy, modifier = Modifier.weight(1f)) { Text("ZAKOŃCZ") }
            }
        }
        // Offered only while work is active or paused, not during the transitional phases.
        if (phase in setOf(WorkPhase.ACTIVE, WorkPhase.PAUSED)) {
            TextButton(onClick = ActiveWorkCardNextProjectAction(onNextProject), modifier = Modifier.fillMaxWidth()) { Text("Kolejny projekt") }
        }
        // The link to the work-time history is shown in every phase.
        TextButton(onClick = onWork, modifier = Modifier.fillMaxWidth()) { Text("Historia czasu pracy") }
    }
}

/**
 * Argument order changes here: ContinuationCard takes minutes, then state, then onConfirm.
 */
@Composable
internal fun LazyItemScope.WorkerDashboardContinuationCard(minutes: Int, onConfirm: () -> Unit, state: WorkerDashboardUiState) =
    ContinuationCard(minutes, state, onConfirm)(this)

/**
 * A standalone message is always drawn with the Info tone, which means amber.
 */
@Composable
internal fun WorkerDashboardStandaloneMessage(message: String) = StatusMessage(message, StatusTone.Info)

@Composable
internal fun WorkerDashboardProjectsCard(state: WorkerDashboardUiState, onProject: () -> Unit) {
    GlassCard(modifier = Modifier.fillMaxWidth()) {
        Text("Twoje projekty", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        val projects = state.availableProjects
        // An empty list shows one of two texts depending on projectsAvailable. The LazyRow below
        // is still emitted, with zero items.
        if (projects.isEmpty()) {
            Text(if (state.projectsAvailable) "Brak przypisanych projektów." else "Lista projektów jest niedostępna.", color = PidgeyColors.muted)
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(
                count = projects.size,
                key = ProjectItemsKeyOf(WorkProjectIdKey, projects),
                contentType = ProjectItemsContentTypeOf(ProjectItemsDefaultContentType, projects),
            ) { index ->
                val project = projects[index]
                // Each tile is 180dp wide. Tapping any tile calls the same onProject without
                // passing the project's id.
                Column(
                    Modifier.width(180.dp).background(PidgeyColors.surfaceBright, RoundedCornerShape(14.dp)).clickable(onClick = onProject).padding(12.dp),
                ) {
                    Text(project.name, color = Color.White, fontWeight = FontWeight.SemiBold, maxLines = 2)
                    // The "Bieżący" tag marks the tile whose id equals state.projectId.
                    if (project.id == state.projectId) Text("Bieżący", color = PidgeyColors.green, fontSize = 11.sp)
                }
            }
        }
    }
}

/**
 * Builds RecentReportsItem with the reports, loading flag and error, then draws it at once.
 */
@Composable
internal fun WorkerDashboardReportsCard(reports: List<WorkReport>, loading: Boolean, error: String?, onReports: () -> Unit, onReport: (String) -> Unit) =
    RecentReportsItem(reports, loading, error, onReports, onReport)()

@Composable
internal fun RecentReportsCard(reports: List<WorkReport>, loading: Boolean, error: String?, onReports: () -> Unit, onReport: (String) -> Unit) {
    GlassCard(modifier = Modifier.fillMaxWidth()) {
        SectionHeader("Ostatnie raporty", "Wszystkie", onReports)
        // Branch order: loading, then error text shown as received, then the empty text. Otherwise
        // the card shows at most three reports, in RecentReportsSubmittedAtComparator order, and
        // each row opens through RecentReportOpener.
        when {
            loading -> CircularProgressIndicator(color = PidgeyColors.violet)
            error != null -> Text(error, color = PidgeyColors.red, fontSize = 13.sp)
            reports.isEmpty() -> Text("Brak raportów.", color = PidgeyColors.muted)
            else -> reports.sortedWith(RecentReportsSubmittedAtComparator<WorkReport>()).take(3).forEach { report ->
                Column(Modifier.fillMaxWidth().clickable(onClick = RecentReportOpener(onReport, report)).padding(vertical = 6.dp)) {
                    Text("Raport ${report.type}", color = Color.White, fontWeight = FontWeight.SemiBold)
                    // take(10) keeps the first ten characters of submittedAt, which is the date
                    // part of an ISO-8601 timestamp; a shorter string is shown whole. The summary
                    // is cut to one line.
                    Text("${report.submittedAt.take(10)} • ${report.summary}", color = PidgeyColors.muted, fontSize = 12.sp, maxLines = 1)
                }
            }
        }
    }
}
