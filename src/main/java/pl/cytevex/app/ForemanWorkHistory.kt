package pl.cytevex.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import pl.cytevex.app.core.design.PidgeyColors
import pl.cytevex.app.dashboard.foreman.ForemanWorkHistoryViewModel
import pl.cytevex.app.network.WorkSessionResponse
import pl.cytevex.app.viewmodels.Role

/**
 * The signed-in user's own work sessions, newest first, with the time and wage of each and their
 * totals.
 */
@Composable
fun ForemanWorkHistory(modifier: Modifier, role: Role, nav: NavHostController) {
    val model = hiltViewModel<ForemanWorkHistoryViewModel>()
    val state by model.state.collectAsState()
    Page("Historia pracy", nav, modifier, showBack = true) {
        Text(if (role == Role.FOREMAN) "Twoje sesje brygadzisty" else "Twoje sesje pracy", color = PidgeyColors.muted)
        if (state.loading) LinearProgressIndicator(Modifier.fillMaxWidth(), color = PidgeyColors.violet)
        state.error?.let { error ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(error, Modifier.weight(1f), color = PidgeyColors.red)
                TextButton(onClick = model::refresh) { Text("Ponów") }
            }
        }
        if (!state.loading && state.error == null && state.sessions.isEmpty()) Text("Brak sesji pracy.", color = PidgeyColors.muted)
        if (state.sessions.isNotEmpty()) {
            Text(
                "Razem: ${workDuration(state.sessions.sumOf { it.workedSeconds })} · ${state.sessions.groupBy { it.currency }.map { (currency, rows) -> workMoney(rows.sumOf { it.grossWage }, currency) }.joinToString(" + ")}",
                color = Color.White,
                fontWeight = FontWeight.Bold,
            )
        }
        state.sessions.forEach { session ->
            Column(Modifier.fillMaxWidth().background(PidgeyColors.surface, RoundedCornerShape(12.dp)).padding(12.dp)) {
                Text(state.projectNames[session.projectId] ?: "Bez projektu", color = Color.White, fontWeight = FontWeight.SemiBold)
                Text("${sessionTime(session.startedAt, "dd.MM.yyyy HH:mm")}–${session.endedAt?.let { sessionTime(it, "HH:mm") } ?: "trwa"}", color = PidgeyColors.muted, fontSize = 12.sp)
                Row(Modifier.fillMaxWidth()) {
                    Text(workDuration(session.workedSeconds), Modifier.weight(1f), color = Color.White)
                    Text(workMoney(session.grossWage, session.currency), color = PidgeyColors.green)
                }
                Text(sessionStatus(session), color = PidgeyColors.muted, fontSize = 11.sp)
            }
        }
    }
}

private fun sessionStatus(session: WorkSessionResponse) = when (session.status) {
    "ACTIVE" -> "W trakcie"
    "PAUSED" -> "Wstrzymana"
    "FINISHED", "COMPLETED" -> "Zakończona"
    else -> session.status
}

private fun sessionTime(value: String, pattern: String) =
    runCatching { DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.of("Europe/Warsaw")).format(Instant.parse(value)) }.getOrDefault(value)

/**
 * 3725 seconds give "1 h 02 min".
 */
private fun workDuration(seconds: Long) = "%d h %02d min".format(seconds / 3600, seconds / 60 % 60)

private fun workMoney(amount: Double, currency: String) = String.format(Locale.forLanguageTag("pl-PL"), "%.2f %s", amount, currency)
