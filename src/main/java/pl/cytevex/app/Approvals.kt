package pl.cytevex.app

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import pl.cytevex.app.core.design.PidgeyColors
import pl.cytevex.app.data.ReportStatus
import pl.cytevex.app.data.WorkReport
import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.UiState

/**
 * The reports waiting for this user's review, newest first: a tap opens one, which can then be
 * approved or returned with a reason. The list is reloaded on entry and after each decision.
 */
@Composable
fun Approvals(modifier: Modifier, state: UiState, nav: NavHostController, vm: AppViewModel) {
    LaunchedEffect(Unit) { vm.refresh() }
    val pending = state.reports.filter { it.status == ReportStatus.PENDING && (it.canApprove || it.canReturn) }.sortedByDescending { it.submittedAt }
    var openId by rememberSaveable { mutableStateOf<String?>(null) }
    var returningId by rememberSaveable { mutableStateOf<String?>(null) }
    Page("Raporty do akceptacji", nav, modifier) {
        state.feedback?.let { Text(it, color = PidgeyColors.amber) }
        if (state.reportsLoading) LinearProgressIndicator(Modifier.fillMaxWidth(), color = PidgeyColors.violet)
        state.reportsError?.let { error ->
            Text(error, color = PidgeyColors.red)
            TextButton(onClick = vm::refresh) { Text("Ponów") }
        }
        if (!state.reportsLoading && state.reportsError == null && pending.isEmpty()) Text("Brak raportów do akceptacji", color = PidgeyColors.muted)
        pending.forEach { report ->
            ApprovalCard(
                report = report,
                open = openId == report.id,
                onToggle = { openId = if (openId == report.id) null else report.id },
                onApprove = { vm.approveReport(report.id) },
                onReturn = { returningId = report.id },
            )
        }
    }
    returningId?.let { id ->
        val reason = remember(id) { mutableStateOf("") }
        val error = remember(id) { mutableStateOf<String?>(null) }
        val submitting = state.returningReportId == id
        AlertDialog(
            onDismissRequest = { if (!submitting) returningId = null },
            title = { Text("Zwróć raport do poprawy") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    OutlinedTextField(reason.value, ReasonChangeHandler(reason, error), Modifier.fillMaxWidth(), label = { Text("Powód zwrotu (wymagany)") }, minLines = 3)
                    ReasonCounter(reason)
                    error.value?.let { Text(it, color = PidgeyColors.red) }
                }
            },
            confirmButton = {
                Button(
                    onClick = { ReturnClickAction(vm, id, reason, error) { returningId = null; openId = null } },
                    enabled = !submitting,
                    colors = ButtonDefaults.buttonColors(containerColor = PidgeyColors.red),
                ) { ReturnButtonContent(submitting) }
            },
            dismissButton = { TextButton(onClick = { returningId = null }, enabled = !submitting) { Text("Anuluj") } },
        )
    }
}

@Composable
private fun ApprovalCard(report: WorkReport, open: Boolean, onToggle: () -> Unit, onApprove: () -> Unit, onReturn: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().background(PidgeyColors.surface, RoundedCornerShape(14.dp)).clickable(onClick = onToggle).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text("Raport ${report.type}", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(listOfNotNull(report.employee, report.projectName).joinToString(" · "), color = PidgeyColors.muted, fontSize = 12.sp)
        Text("Wysłano ${approvalDate(report.submittedAt)} · ${report.workedMinutes} min", color = PidgeyColors.muted, fontSize = 12.sp)
        if (open) {
            report.workScope?.let { Text("Zakres: $it", color = Color.White) }
            Text(report.summary.ifBlank { "Brak opisu prac" }, color = Color.White)
            report.completionPercent?.let { Text("Wykonanie: $it%", color = PidgeyColors.muted) }
            report.problems?.takeIf { it.isNotBlank() }?.let { Text("Problemy: $it", color = PidgeyColors.amber) }
            Text("Zdjęcia: ${report.photoCount}", color = PidgeyColors.muted)
            Row(Modifier.fillMaxWidth().padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = onReturn, enabled = report.canReturn, modifier = Modifier.weight(1f)) { Text("ZWRÓĆ") }
                Button(onClick = onApprove, enabled = report.canApprove, modifier = Modifier.weight(1f), colors = ButtonDefaults.buttonColors(containerColor = PidgeyColors.green)) {
                    Text("ZATWIERDŹ", color = Color.Black)
                }
            }
        }
    }
}

private fun approvalDate(value: String) =
    runCatching { DateTimeFormatter.ofPattern("dd.MM.yyyy, HH:mm").withZone(ZoneId.systemDefault()).format(Instant.parse(value)) }.getOrDefault(value)
