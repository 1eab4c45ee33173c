/*
 * Shows a worker's time for one month as a single scrolling list: a header with back and refresh
 * actions, then a spinner, an error card, or a month total followed by one card per report.
 * WorkerTimeHistoryScreen collects WorkerTimeHistoryState from the view model and passes it to the
 * header, summary and report cards. It also advances an elapsed-realtime clock once a second,
 * which only the summary uses to grow the running session's time. Card durations and the total
 * both come from reportedWorkerSeconds, and historyDuration turns them into hours and zero-padded
 * minutes.
 */
package pl.cytevex.app.dashboard.worker

import android.os.SystemClock
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import java.time.Instant
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.delay
import pl.cytevex.app.core.design.PidgeyColors
import pl.cytevex.app.network.ReportResponse
import retrofit2.Response

/**
 * Uses the settlement's workedSeconds when a settlement exists, otherwise converts workedMinutes
 * to seconds. toLong comes before the multiply, so the product is a Long. Negative results clamp
 * to 0: 90 minutes with no settlement gives 5400, and a settlement of -30 gives 0.
 */
fun reportedWorkerSeconds(report: ReportResponse): Long {
    val settlementSeconds = report.settlement?.workedSeconds ?: (report.workedMinutes.toLong() * 60L)
    return settlementSeconds.coerceAtLeast(0L)
}

@Composable
fun WorkerTimeHistoryScreen(
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onReport: (String) -> Unit,
    viewModel: WorkerTimeHistoryViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen on each new state the view model emits.
    val state by viewModel.state.collectAsState()
    // Holds milliseconds since boot; the summary subtracts state.observedAt from it, so both must
    // be on that same clock.
    var now by remember { mutableLongStateOf(SystemClock.elapsedRealtime()) }
    // Ticks the clock every second so running times stay current.
    LaunchedEffect(state.active?.id, state.observedAt) {
        // The loop ends only by cancellation, when its keys change or it leaves composition; the
        // cancellable delay is where that takes effect.
        while (true) {
            now = SystemClock.elapsedRealtime()
            delay(1_000L)
        }
    }
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(PidgeyColors.background),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The header is added in every branch, so back and refresh stay reachable while loading or
        // after an error.
        item { WorkerTimeHistoryHeader(state, onBack, viewModel::refresh) }

        when {
            // Loading is checked first, so an existing error is hidden while a reload runs.
            state.loading -> item {
                Box(modifier = Modifier.fillMaxWidth().height(160.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = PidgeyColors.violet)
                }
            }
            state.error != null -> item {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(18.dp),
                    color = PidgeyColors.surface,
                    border = BorderStroke(1.dp, PidgeyColors.stroke),
                ) {
                    Text(
                        text = state.error.orEmpty(),
                        color = PidgeyColors.violet,
                        modifier = Modifier.padding(16.dp),
                    )
                }
            }
            else -> {
                // Receives now so the total recomposes on every tick.
                item { ReportsSummaryItem(state, now) }
                item {
                    Text(
                        text = reportsListHeaderText(state),
                        color = Color.White,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Black,
                    )
                }
                // With no reports this card appears and items below adds nothing.
                if (state.reports.isEmpty()) item {
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(18.dp),
                        color = PidgeyColors.surfaceBright,
                        border = BorderStroke(1.dp, PidgeyColors.stroke),
                    ) {
                        Text(
                            text = "Brak zaakceptowanych raportów z czasem pracy.",
                            color = PidgeyColors.muted,
                            modifier = Modifier.padding(16.dp),
                        )
                    }
                }
                // Items are keyed by reportKey, so each card's composition follows its report when
                // the list changes.
                items(state.reports, key = { report -> reportKey(report) }) { report ->
                    WorkerTimeHistoryItem(report, onReport, state)
                }
            }
        }
    }
}

@Composable
fun WorkerTimeHistoryHeader(state: WorkerTimeHistoryState, onBack: () -> Unit, onRefresh: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onBack, content = `ComposableSingletons$WorkerTimeHistoryScreenKt`.`lambda-1`)
        // weight(1f) gives the title column all the width left between the two buttons.
        Column(Modifier.weight(1f)) {
            Text("Moja ewidencja czasu", color = Color.White, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Black)
            // LLLL is the standalone month name, which reads as a heading; the report cards use
            // MMMM beside a day number.
            Text(state.month.format(DateTimeFormatter.ofPattern("LLLL yyyy", Locale("pl", "PL"))), color = PidgeyColors.muted)
        }
        // Disabled while loading so a second refresh can't start during a pending one.
        TextButton(onClick = onRefresh, enabled = !state.loading, content = `ComposableSingletons$WorkerTimeHistoryScreenKt`.`lambda-2`)
    }
}

/**
 * The month's total: the reported time of the month's reports plus the running session's time,
 * which keeps counting from [WorkerTimeHistoryState.observedAt] while the session is ACTIVE.
 */
@Composable
fun ReportsSummaryItem(state: WorkerTimeHistoryState, now: Long) {
    // The session counts only if startedAt, read as an ISO instant in the device zone, falls in
    // the shown month; a string that can't be parsed gives false and drops the session.
    val active = state.active?.takeIf { session ->
        runCatching { YearMonth.from(Instant.parse(session.startedAt).atZone(ZoneId.systemDefault())) == state.month }.getOrDefault(false)
    }
    // Example: workedSeconds 3600, observedAt 10_000, now 75_500, ACTIVE gives 3600 + 65 = 3665.
    // Division drops partial seconds, coerceAtLeast stops a negative gap, and other statuses add
    // only workedSeconds.
    val liveSeconds = active?.let { session ->
        session.workedSeconds + if (session.status == "ACTIVE") ((now - state.observedAt) / 1000).coerceAtLeast(0) else 0
    } ?: 0L
    val total = state.reports.sumOf(::reportedWorkerSeconds) + liveSeconds
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        color = PidgeyColors.surface,
        border = BorderStroke(1.dp, PidgeyColors.stroke),
    ) {
        Column(Modifier.padding(16.dp)) {
            Text("Czas pracy w miesiącu", color = PidgeyColors.muted)
            Text(historyDuration(total), color = Color.White, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Black)
            // Shown whenever a session passed the month filter, even if its live time is 0.
            if (active != null) {
                Text("W tym trwająca sesja: ${historyDuration(liveSeconds)}", color = PidgeyColors.green)
            }
        }
    }
}

fun reportsListHeaderText(state: WorkerTimeHistoryState): String = "Sesje pracy z raportem (${state.reports.size})"

/**
 * List keys must be unique, so no two reports may share a workSessionId, and no session id may
 * equal another report's id.
 */
fun reportKey(report: ReportResponse): String = report.workSessionId ?: report.id

@Composable
fun WorkerTimeHistoryItem(report: ReportResponse, onReport: (String) -> Unit, state: WorkerTimeHistoryState) {
    // Parses workStartedAt, or createdAt when it is null. On any failure it shows the raw
    // createdAt text, even if workStartedAt was the value tried.
    val started = runCatching {
        Instant.parse(report.workStartedAt ?: report.createdAt).atZone(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("d MMMM, HH:mm", Locale("pl", "PL")))
    }.getOrDefault(report.createdAt)
    Surface(
        onClick = { onReport(report.id) },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        color = PidgeyColors.surfaceBright,
        border = BorderStroke(1.dp, PidgeyColors.stroke),
    ) {
        Column(Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(started, color = Color.White, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                Text(historyDuration(reportedWorkerSeconds(report)), color = Color.White, fontWeight = FontWeight.Black)
            }
            // The name comes from the state's lookup, then the report's projectName, and finally
            // the bare projectId.
            Text(state.projectNames[report.projectId] ?: report.projectName ?: report.projectId, color = PidgeyColors.muted)
            // Shown only when there is a taskId and its name is in taskNames; unlike the project,
            // there is no id fallback.
            report.taskId?.let { taskId -> state.taskNames[taskId]?.let { Text(it, color = PidgeyColors.muted) } }
            Text(
                when (report.status) {
                    "APPROVED", "SETTLED", "CLOSED" -> "Zaakceptowany"
                    "SUBMITTED", "PENDING", "UNDER_REVIEW" -> "Oczekuje na akceptację"
                    "RETURNED", "REJECTED" -> "Zwrócony do poprawy"
                    else -> "Szkic"
                },
                color = PidgeyColors.amber,
            )
        }
    }
}

/** "7 h 05 min" */
private fun historyDuration(seconds: Long): String = "${seconds / 3600} h %02d min".format(seconds % 3600 / 60)
