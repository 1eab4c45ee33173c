package pl.cytevex.app.dashboard.worker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import java.time.LocalDate
import pl.cytevex.app.core.design.GlassCard
import pl.cytevex.app.core.design.PidgeyColors
import pl.cytevex.app.data.repositories.DailySummaryRuntime
import pl.cytevex.app.data.repositories.TaskCompletionRuntime

/**
 * The confirmed result of a completed task (its reward, time, efficiency and the project's
 * progress), and today's summary on request. Both come from the server; nothing is computed here.
 */
@Composable
fun WorkerRewardScreen(
    completionId: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: WorkerRewardViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val loadCompletion = remember(viewModel, completionId) { TaskRewardLoadAction(viewModel, completionId) }
    val loadDaily = remember(viewModel) { DailyWorkSummaryLoadAction(viewModel, LocalDate.now().toString()) }
    LaunchedEffect(completionId) { loadCompletion() }
    Column(
        modifier.fillMaxSize().background(PidgeyColors.background).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack, content = `ComposableSingletons$WorkerRewardScreenKt`.`lambda-1`)
            Text("Twój wynik", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Black)
        }
        val completion = state.completion
        val daily = state.daily
        when {
            state.loading -> CircularProgressIndicator(color = PidgeyColors.violet)
            state.error != null -> {
                Text(state.error.orEmpty(), color = PidgeyColors.red)
                OutlinedButton(onClick = loadCompletion, content = `ComposableSingletons$WorkerRewardScreenKt`.`lambda-2`)
            }
            completion != null -> {
                CompletionResult(completion)
                OutlinedButton(onClick = loadDaily, modifier = Modifier.fillMaxWidth(), content = `ComposableSingletons$WorkerRewardScreenKt`.`lambda-3`)
            }
            daily != null -> {
                DailyResult(daily)
                OutlinedButton(onClick = loadCompletion, modifier = Modifier.fillMaxWidth(), content = `ComposableSingletons$WorkerRewardScreenKt`.`lambda-4`)
            }
        }
    }
}

@Composable
private fun CompletionResult(completion: TaskCompletionRuntime) {
    GlassCard(modifier = Modifier.fillMaxWidth(), accent = PidgeyColors.green) {
        Text(completion.taskName, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text("${completion.projectCode} • ${completion.projectName}", color = PidgeyColors.muted, fontSize = 13.sp)
        Text(formatTaskValue(completion.rewardAmountMinor, completion.currency), color = PidgeyColors.green, fontSize = 30.sp, fontWeight = FontWeight.Black)
        Text(completion.rewardLabel, color = PidgeyColors.amber, fontWeight = FontWeight.SemiBold)
    }
    GlassCard(modifier = Modifier.fillMaxWidth()) {
        ResultLine("Czas pracy nad zadaniem", workClock(completion.taskWorkedSeconds))
        ResultLine("Efektywność zadania", "${completion.taskEfficiencyPercent}% (cel ${completion.targetEfficiencyPercent}%)")
        ResultLine("Efektywność dnia", "${completion.dailyEfficiencyPercent}%")
        completion.teamAveragePercent?.let { ResultLine("Średnia brygady", "$it% (${signed(completion.differenceToTeamPercent ?: 0)} pkt)") }
        ResultLine("Postęp projektu", "${completion.projectProgressPercent}% (${signed(completion.projectProgressDelta)} pkt)")
        ResultLine("Zarobki w tym miesiącu", formatTaskValue(completion.monthEarningsMinor, completion.currency))
        completion.nextTaskName?.let { ResultLine("Następne zadanie", it) }
    }
}

@Composable
private fun DailyResult(daily: DailySummaryRuntime) {
    GlassCard(modifier = Modifier.fillMaxWidth(), accent = PidgeyColors.blue) {
        Text("Dzień ${daily.workDate}", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.fillMaxWidth())
        Text(formatTaskValue(daily.totalEarningsMinor, daily.currency), color = PidgeyColors.green, fontSize = 30.sp, fontWeight = FontWeight.Black)
        Text(if (daily.finalized) "Dzień rozliczony" else "Wynik wstępny", color = PidgeyColors.amber)
    }
    GlassCard(modifier = Modifier.fillMaxWidth()) {
        ResultLine("Czas płatny", workClock(daily.paidSeconds))
        ResultLine("Zadania ukończone", "${daily.completedTasks}/${daily.assignedTasks}")
        ResultLine("Za godziny", formatTaskValue(daily.hourlyEarningsMinor, daily.currency))
        ResultLine("Premie zatwierdzone", formatTaskValue(daily.approvedTaskRewardsMinor, daily.currency))
        ResultLine("Premie oczekujące", formatTaskValue(daily.pendingTaskRewardsMinor, daily.currency))
        ResultLine("Korekty", formatTaskValue(daily.adjustmentsMinor, daily.currency))
        ResultLine("Efektywność", "${daily.efficiencyPercent}% (cel ${daily.targetPercent}%)")
        daily.teamAveragePercent?.let { ResultLine("Średnia brygady", "$it% (${signed(daily.differenceToTeamPercent ?: 0)} pkt)") }
        ResultLine("Zarobki w tym miesiącu", formatTaskValue(daily.monthEarningsMinor, daily.currency))
    }
}

@Composable
private fun ResultLine(label: String, value: String) {
    Row(Modifier.fillMaxWidth().padding(vertical = 3.dp)) {
        Text(label, color = PidgeyColors.muted, modifier = Modifier.weight(1f))
        Text(value, color = Color.White, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.End, modifier = Modifier.weight(1f, fill = false))
    }
}

private fun signed(value: Int) = if (value > 0) "+$value" else "$value"
