/*
 * Builds the worker dashboard as a lazy list and draws its top header row. The class holds the
 * screen state, messages, report data and all callbacks, and when invoked with a LazyListScope it
 * adds one item per section in a fixed order: header, optional offline notice, project, finance,
 * tasks heading and card, ranking, clock, optional continuation prompt, optional standalone
 * message, projects and reports. Callbacks pass through unchanged, and onTasks, onFinance, onWork
 * and onProject each reach more than one section. WorkerDashboardHeader renders the date, the
 * online status pill and the notification and profile buttons.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.PersonOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import pl.cytevex.app.data.WorkReport

/**
 * Implements the content lambda of a lazy column, so an instance can serve as its content block;
 * every field is fixed at construction, so new state or callbacks need a new instance.
 */
internal class WorkerDashboardContentLazyColumn(
    private val state: WorkerDashboardUiState,
    private val dashboardMessages: WorkerDashboardMessages,
    private val date: String,
    private val hasUnreadNotifications: Boolean,
    private val onNotifications: () -> Unit,
    private val onProfile: () -> Unit,
    private val onProject: () -> Unit,
    private val onFinance: () -> Unit,
    private val onWork: () -> Unit,
    private val onTasks: () -> Unit,
    private val onTask: (String) -> Unit,
    private val onRanking: () -> Unit,
    private val onStart: () -> Unit,
    private val onTogglePause: () -> Unit,
    private val onProjectSelected: (String) -> Unit,
    private val onTaskSelected: (String) -> Unit,
    private val onScopeSelected: (String) -> Unit,
    private val onFinish: (Boolean) -> Unit,
    private val onNextProject: (Boolean) -> Unit,
    private val onConfirmContinuation: () -> Unit,
    private val reports: List<WorkReport>,
    private val reportsLoading: Boolean,
    private val reportsError: String?,
    private val onReports: () -> Unit,
    private val onReport: (String) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * Each item call adds one row, and rows appear in the order they are added, so moving a call
     * moves that section on screen; a conditional section whose check fails simply adds no row.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            WorkerDashboardHeader(
                date = date,
                state = state,
                hasUnreadNotifications = hasUnreadNotifications,
                onNotifications = onNotifications,
                onProfile = onProfile,
            )
        }
        // The offline notice is added only when state.online is false, the same flag that drives
        // the header pill.
        if (!state.online) {
            lazyColumn.item {
                StatusMessage(text = offlineMessage, tone = StatusTone.Error)
            }
        }
        lazyColumn.item {
            WorkerDashboardProjectCard(state = state, onProject = onProject)
        }
        lazyColumn.item {
            WorkerDashboardFinanceCard(state = state, onFinance = onFinance, onWork = onWork)
        }
        lazyColumn.item {
            WorkerDashboardTasksHeader(onTasks = onTasks)
        }
        lazyColumn.item {
            WorkerDashboardTasksCard(
                state = state,
                onTasks = onTasks,
                onTask = onTask,
            )
        }
        lazyColumn.item {
            WorkerDashboardRankingCard(
                state = state,
                onRanking = onRanking,
                onTasks = onTasks,
                onFinance = onFinance,
            )
        }
        lazyColumn.item {
            WorkerDashboardClockCard(
                state = state,
                onWork = onWork,
                onStart = onStart,
                onTogglePause = onTogglePause,
                onProjectSelected = onProjectSelected,
                onTaskSelected = onTaskSelected,
                onScopeSelected = onScopeSelected,
                onFinish = onFinish,
                onNextProject = onNextProject,
                messages = dashboardMessages,
            )
        }
        // Copied to a local val so the null check smart-casts it; a property of another object
        // cannot be smart-cast, so the item lambda would otherwise see a nullable value.
        val continuationThresholdMinutes = state.continuationThresholdMinutes
        if (continuationThresholdMinutes != null) {
            lazyColumn.item {
                WorkerDashboardContinuationCard(
                    minutes = continuationThresholdMinutes,
                    onConfirm = onConfirmContinuation,
                    state = state,
                )
            }
        }
        // A null standaloneMessage adds no row; otherwise the captured message gets its own row
        // right after the continuation prompt, or after the clock card when there is no prompt.
        dashboardMessages.standaloneMessage?.let { message ->
            lazyColumn.item {
                WorkerDashboardStandaloneMessage(message = message)
            }
        }
        lazyColumn.item {
            WorkerDashboardProjectsCard(state = state, onProject = onProject)
        }
        lazyColumn.item {
            // Reports, their loading flag and their error come from separate constructor fields
            // rather than from state.
            WorkerDashboardReportsCard(
                reports = reports,
                loading = reportsLoading,
                error = reportsError,
                onReports = onReports,
                onReport = onReport,
            )
        }
    }
}

/**
 * Header row: the date takes all width left by the pill and the two fixed-size buttons, so a long
 * date is cut with an ellipsis instead of pushing the buttons off screen.
 */
@Composable
internal fun WorkerDashboardHeader(
    date: String,
    state: WorkerDashboardUiState,
    hasUnreadNotifications: Boolean,
    onNotifications: () -> Unit,
    onProfile: () -> Unit,
) {
    // statusBarsPadding keeps the row clear of the system status bar when the content is drawn
    // behind it.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
    ) {
        Text(
            date,
            color = Color(0xFFDCFCE7),
            style = MaterialTheme.typography.bodySmall,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1.0f),
        )
        // A 999.dp corner radius is far larger than the pill's height, so both ends come out fully
        // rounded.
        Surface(
            shape = RoundedCornerShape(999.dp),
            color = Color.Transparent,
            border = BorderStroke(1.dp, Color(0x66FFFFFF)),
        ) {
            // The label text and its color both follow state.online.
            Text(
                if (state.online) "ONLINE" else "OFFLINE",
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                color = if (state.online) Color(0xFF86EFAC) else Color(0xFFFCA5A5),
                style = MaterialTheme.typography.labelSmall,
                fontWeight = FontWeight.Black,
            )
        }
        Spacer(Modifier.width(10.dp))
        // The icon has no content description and the button carries the spoken label through
        // semantics, so a screen reader announces the control once; the test tag lets UI tests
        // locate it.
        IconButton(
            onClick = onNotifications,
            modifier = Modifier
                .size(22.dp)
                .semantics {
                    contentDescription = "Powiadomienia"
                }
                .testTag("org.pidgey.notifications.open"),
        ) {
            Icon(
                Icons.Outlined.Notifications,
                contentDescription = null,
                tint = Color.White,
                // Unread notifications are marked with a ring around the bell.
                modifier = if (hasUnreadNotifications) {
                    Modifier.border(1.dp, Color(0xFFDCFCE7), RoundedCornerShape(999.dp))
                } else {
                    Modifier
                },
            )
        }
        Spacer(Modifier.width(10.dp))
        // Same pattern as the notifications button: the label sits on the button, none on the
        // icon, plus a test tag for UI tests.
        IconButton(
            onClick = onProfile,
            modifier = Modifier
                .size(22.dp)
                .semantics {
                    contentDescription = "Otwórz profil"
                }
                .testTag("org.pidgey.profile.open"),
        ) {
            Icon(Icons.Outlined.PersonOutline, contentDescription = null, tint = Color.White)
        }
    }
}
