package pl.cytevex.app.dashboard.office

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.cytevex.app.R
import pl.cytevex.app.core.design.PidgeyColors
import pl.cytevex.app.network.OfficeAgendaResponse

private val OfficeAccent = Color(0xFFB48CFF)

/**
 * The office coordinator's dashboard: greeting, the day's counters, the weekly KPIs, the day's
 * agenda (opens the tasks) and the document flow (opens the approvals). A failed reload keeps the
 * last data under the error.
 */
@Composable
fun OfficeDashboardScreen(
    modifier: Modifier = Modifier,
    viewModel: OfficeDashboardViewModel,
    onTasks: () -> Unit,
    onApprovals: () -> Unit,
) {
    val state by viewModel.state.collectAsState()
    val data = state.data
    LazyColumn(
        modifier = modifier.fillMaxSize().background(PidgeyColors.background),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        item {
            Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp))) {
                Image(painterResource(R.drawable.office_coordinator_hero_v2), null, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
                Box(Modifier.matchParentSize().background(Brush.horizontalGradient(listOf(PidgeyColors.background.copy(alpha = .95f), PidgeyColors.background.copy(alpha = .35f)))))
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("Koordynator biura", color = OfficeAccent, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    val name = data?.coordinatorName?.substringBefore(' ').orEmpty()
                    Text(if (name.isBlank()) "Dzień dobry!" else "Dzień dobry, $name!", color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold)
                    Text("Dokumenty, terminy i komunikacja w jednym miejscu.", color = PidgeyColors.muted, fontSize = 13.sp)
                }
            }
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OfficeCounter("Do weryfikacji", data?.documentsToVerify, Modifier.weight(1f))
                OfficeCounter("Terminy dziś", data?.deadlinesToday, Modifier.weight(1f))
                OfficeCounter("Nieprzeczytane", data?.unreadMessages, Modifier.weight(1f))
                OfficeCounter("Wdrożenia", data?.implementationSupport, Modifier.weight(1f))
            }
        }
        if (state.loading && data == null) item { LinearProgressIndicator(Modifier.fillMaxWidth(), color = OfficeAccent) }
        state.error?.let { error ->
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(error, color = PidgeyColors.red, fontSize = 13.sp, modifier = Modifier.weight(1f))
                    TextButton(onClick = viewModel::refresh, enabled = !state.loading) { Text("Ponów", color = OfficeAccent) }
                }
            }
        }
        item { with(OfficeKpiSection(data)) { Content() } }
        item { with(OfficeAgendaItem(data, onTasks)) { Content() } }
        item { with(OfficeDocumentFlowItem(data, onApprovals)) { Content() } }
    }
}

@Composable
private fun OfficeCounter(label: String, value: Int?, modifier: Modifier) {
    OfficePanel(modifier) {
        Text(value?.toString() ?: "–", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text(label, color = PidgeyColors.muted, fontSize = 9.sp, maxLines = 2)
    }
}

@Composable
private fun OfficePanel(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Column(
        modifier
            .background(PidgeyColors.surface, RoundedCornerShape(14.dp))
            .border(1.dp, PidgeyColors.stroke, RoundedCornerShape(14.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) { content() }
}

/** A section's small eyebrow line, its title and a badge at the end. */
@Composable
internal fun OfficeSectionHeading(eyebrow: String, title: String, badge: String) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(eyebrow.uppercase(), color = OfficeAccent, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            Text(title, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        }
        Text(
            badge,
            modifier = Modifier.background(OfficeAccent.copy(alpha = .14f), RoundedCornerShape(12.dp)).padding(horizontal = 9.dp, vertical = 4.dp),
            color = OfficeAccent,
            fontSize = 11.sp,
        )
    }
}

/** One KPI: its value with unit, a 0–1 bar and what it measures. */
@Composable
internal fun OfficeKpiCard(label: String, value: Int, unit: String, caption: String, progress: Float, modifier: Modifier = Modifier) {
    OfficePanel(modifier) {
        Text(label, color = PidgeyColors.muted, fontSize = 11.sp)
        Text("$value$unit", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth().height(5.dp), color = OfficeAccent, trackColor = PidgeyColors.stroke)
        Text(caption, color = PidgeyColors.secondaryMuted, fontSize = 10.sp)
    }
}

/** Today's agenda, in the order the server gives, and the way to the tasks. */
@Composable
internal fun OfficeAgendaCard(agenda: List<OfficeAgendaResponse>, onTasks: () -> Unit) {
    OfficePanel(Modifier.fillMaxWidth()) {
        OfficeSectionHeading("Dzisiaj", "Agenda dnia", "${agenda.size}")
        if (agenda.isEmpty()) Text("Brak zaplanowanych spraw na dziś.", color = PidgeyColors.muted, fontSize = 13.sp)
        agenda.forEach { entry ->
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(entry.time, color = OfficeAccent, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                Column(Modifier.weight(1f)) {
                    Text(entry.title, color = Color.White, fontSize = 13.sp)
                    Text(if (entry.kind == "DELIVERY") "Dostawa" else "Zadanie", color = PidgeyColors.secondaryMuted, fontSize = 10.sp)
                }
            }
        }
        OutlinedButton(onClick = onTasks, modifier = Modifier.fillMaxWidth(), border = BorderStroke(1.dp, OfficeAccent)) { Text("Przejdź do zadań", color = OfficeAccent) }
    }
}

/** Where the documents stand: completion, awaiting approval, to correct, held; opens the approvals. */
@Composable
internal fun OfficeDocumentFlowCard(completionPercent: Int, awaitingApproval: Int, needsCorrection: Int, held: Int, onApprovals: () -> Unit) {
    OfficePanel(Modifier.fillMaxWidth()) {
        OfficeSectionHeading("Obieg", "Obieg dokumentów", "$completionPercent%")
        LinearProgressIndicator(progress = { completionPercent / 100f }, modifier = Modifier.fillMaxWidth().height(6.dp), color = OfficeAccent, trackColor = PidgeyColors.stroke)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OfficeCounter("Do akceptacji", awaitingApproval, Modifier.weight(1f))
            OfficeCounter("Do poprawy", needsCorrection, Modifier.weight(1f))
            OfficeCounter("Wstrzymane", held, Modifier.weight(1f))
        }
        OutlinedButton(onClick = onApprovals, modifier = Modifier.fillMaxWidth(), border = BorderStroke(1.dp, OfficeAccent)) { Text("Otwórz akceptacje", color = OfficeAccent) }
    }
}
