package pl.cytevex.app.dashboard.worker

import android.os.SystemClock
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import java.time.Instant
import java.time.YearMonth
import java.time.ZoneId
import kotlinx.coroutines.delay
import pl.cytevex.app.core.design.PidgeyColors
import pl.cytevex.app.network.ReportResponse
import retrofit2.Response

fun reportedWorkerSeconds(report: ReportResponse): Long {
    // A settlement's seconds win over workedMinutes. Converting to Long before multiplying avoids
    // Int overflow, so 90 minutes gives 5400 seconds.
    val settlementSeconds = report.settlement?.workedSeconds ?: (report.workedMinutes.toLong() * 60L)
    // A negative total is shown as zero.
    return settlementSeconds.coerceAtLeast(0L)
}

@Composable
fun WorkerTimeHistoryScreen(
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onReport: (String) -> Unit,
    viewModel: WorkerTimeHistoryViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    var now by remember { mutableLongStateOf(SystemClock.elapsedRealtime()) }
    // Ticks the clock every second so running times stay current.
    LaunchedEffect(state.active?.id, state.observedAt) {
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
        item { WorkerTimeHistoryHeader(state, onBack, viewModel::refresh) }

        when {
            // Loading takes precedence, so an error appears only once loading is false.
            state.loading -> item {
                Box(modifier = Modifier.fillMaxWidth().height(160.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = PidgeyColors.primary)
                }
            }
            state.error != null -> item {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(18.dp),
                    color = PidgeyColors.surfaceMuted,
                    border = BorderStroke(1.dp, PidgeyColors.cloud),
                ) {
                    Text(
                        text = state.error.orEmpty(),
                        color = PidgeyColors.accent,
                        modifier = Modifier.padding(16.dp),
                    )
                }
            }
            else -> {
                item { ReportsSummaryItem(state, now) }
                item {
                    Text(
                        text = reportsListHeaderText(state),
                        color = PidgeyColors.ink,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Black,
                    )
                }
                // The summary and list header still show above this empty message.
                if (state.reports.isEmpty()) item {
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(18.dp),
                        color = PidgeyColors.panel,
                        border = BorderStroke(1.dp, PidgeyColors.cloud),
                    ) {
                        Text(
                            text = "Brak zaakceptowanych raportów z czasem pracy.",
                            color = PidgeyColors.inkMuted,
                            modifier = Modifier.padding(16.dp),
                        )
                    }
                }
                // Keys must be unique within the list, because LazyColumn rejects duplicate keys.
                // Stable keys keep item state across refreshes.
                items(state.reports, key = { report -> reportKey(report) }) { report ->
                    WorkerTimeHistoryItem(report, onReport, state)
                }
            }
        }
    }
}
