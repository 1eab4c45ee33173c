package pl.cytevex.app.worktime

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.cytevex.app.viewmodels.Role

/**
 * The signed-in person's own work time on an office dashboard (owner, supply coordinator): the
 * role's time card (today's time, start, pause, resume and stop, project choice where the role
 * needs one) and links to projects, finance and the work history. Until the time context names
 * the role, only the loading bar or the load error with a retry shows.
 */
@Composable
fun RolePersonalSummary(
    viewModel: RoleTimeTrackingViewModel,
    onProjects: () -> Unit,
    onFinance: () -> Unit,
    onHistory: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val state by viewModel.state.collectAsState()
    val role = Role.entries.firstOrNull { it.name == state.role }
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (role != null) {
            RoleTimeTrackingCard(role, viewModel, sectionTitle = "Twój czas pracy", compact = true, onHistory = onHistory)
        } else if (state.loading) {
            LinearProgressIndicator(Modifier.fillMaxWidth())
        } else {
            state.error?.let { Text(it, color = Color(0xFFFF7185), fontSize = 12.sp) }
            TextButton(onClick = viewModel::refresh, enabled = !state.busy) { Text("Ponów wczytanie") }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = onProjects, modifier = Modifier.weight(1f)) { Text("Projekty", fontSize = 11.sp, maxLines = 1) }
            OutlinedButton(onClick = onFinance, modifier = Modifier.weight(1f)) { Text("Finanse", fontSize = 11.sp, maxLines = 1) }
            OutlinedButton(onClick = onHistory, modifier = Modifier.weight(1f)) { Text("Historia", fontSize = 11.sp, maxLines = 1) }
        }
    }
}
