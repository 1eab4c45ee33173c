/*
 * Compose screens for one defect. DefectScreen loads a defect through DefectViewModel and shows
 * its tags, cards and open blockers, plus a blocker dialog and a plan dialog.
 * DefectRepairReportScreen collects a repair-report form and photo URIs and passes them to the
 * view model. Both screens read vm.state through collectAsState and draw their loading, submitting
 * and error states from it. User actions call view-model methods such as load, blocker, closePlan
 * and submitRepairReport, and their results come back through that state or through completion
 * callbacks. Private helpers give shared styling, and the defect cards and plan marker are handed
 * to content objects invoked on the current scope.
 */
package pl.cytevex.app.defect

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import pl.cytevex.app.network.DefectMarkerResponse
import pl.cytevex.app.network.DefectResponse

/**
 * Colours private to this file; Muted, Red and Green are internal, so other files in the module
 * can reuse them.
 */
private val Violet = Color(0xFF8B5CF6)
private val Bg = Color(0xFF11111A)
private val Panel = Color(0xFF1D1B2A)
internal val Muted = Color(0xFFAAA6BA)
internal val Red = Color(0xFFFF5F6D)
internal val Green = Color(0xFF36D399)

@Composable
fun DefectScreen(
    defectId: String,
    onBack: () -> Unit,
    onTask: (String) -> Unit,
    vm: DefectViewModel = hiltViewModel(),
) {
    // The screen recomposes each time the view model's state emits, and every branch below reads
    // this snapshot.
    val state by vm.state.collectAsState()
    // Plain remember, so the blocker dialog is closed again after a configuration change.
    var blockerDialog by remember { mutableStateOf(false) }

    // Keyed on defectId, so load runs when the screen enters composition and again only if the id
    // changes, not on every recomposition.
    LaunchedEffect(defectId) { vm.load(defectId) }

    Surface(Modifier.fillMaxSize(), color = Bg) {
        Column(Modifier.statusBarsPadding().padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = onBack) { Text("←") }
                Text("Usterka", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            }

            // The spinner replaces all content while loading; when loading is false and defect is
            // null, only the header and any error line are drawn.
            if (state.loading) {
                Box(Modifier.fillMaxSize(), Alignment.Center) {
                    CircularProgressIndicator(color = Violet)
                }
            } else state.defect?.let { defect ->
                Column(
                    Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Tag(defect.defectIndex, Violet)
                        Tag(defect.status, statusColor(defect.status))
                        // The SLA tag colour depends only on the overdue flag, whatever text
                        // sla.state holds.
                        Tag(defect.sla.state, if (defect.sla.overdue) Red else Green)
                    }
                    Text(defect.title, color = Color.White, fontSize = 25.sp, fontWeight = FontWeight.Bold)
                    Text(defect.description, color = Muted)
                    Card { defectDetails(defect) }
                    if (defect.markers.isNotEmpty()) Card { defectMarkers(defect, vm) }
                    Card { defectActions(defect, onTask) }
                    OutlinedButton(
                        onClick = { blockerDialog = true },
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text("ZGŁOŚ BLOKADĘ") }
                    // Only blockers with a null resolvedAt are listed, each as a red tag with its
                    // reason and comment.
                    defect.blockers.filter { it.resolvedAt == null }.forEach { blocker ->
                        Tag("Blokada: ${blocker.reason} — ${blocker.comment}", Red)
                    }
                    if (defect.reports.isNotEmpty()) Card { defectReports(defect) }
                    Spacer(Modifier.height(24.dp))
                }
            }

            // This sits outside the loading branch, so an error shows even while loading or when
            // no defect arrived.
            state.error?.let { Text(it, color = Red) }
        }
    }

    // The blocker is tied to the first task whose status is not "COMPLETED". For tasks [COMPLETED,
    // IN_PROGRESS] that is the second id; with no tasks or all completed it is null. The dialog
    // closes through Cancel, a dismiss, or the trailing callback handed to blocker.
    if (blockerDialog) BlockerDialog(state.submitting, onDismiss = { blockerDialog = false }) { reason, comment ->
        vm.blocker(
            defectId,
            state.defect?.tasks?.firstOrNull { it.status != "COMPLETED" }?.id,
            reason,
            comment,
        ) { blockerDialog = false }
    }
    // The values are copied into locals so the null checks smart-cast. The plan dialog shows only
    // when both a bitmap and a selected marker are set, and closePlan is its dismiss action.
    val activeBitmap = state.planBitmap
    val activeMarker = state.selectedMarker
    if (activeBitmap != null && activeMarker != null) {
        PlanDialog(activeBitmap, activeMarker, vm::closePlan)
    }
}

@Composable
fun DefectRepairReportScreen(
    defectId: String,
    taskId: String,
    sessionId: String?,
    onBack: () -> Unit,
    onSent: () -> Unit,
    vm: DefectViewModel = hiltViewModel(),
) {
    val state by vm.state.collectAsState()
    // rememberSaveable keeps the form across configuration changes. The photo lists are
    // ArrayList<String> because that type can be stored in a saved-state Bundle.
    var diagnosis by rememberSaveable { mutableStateOf("") }
    var work by rememberSaveable { mutableStateOf("") }
    var tests by rememberSaveable { mutableStateOf("") }
    var material by rememberSaveable { mutableStateOf("") }
    var quantity by rememberSaveable { mutableStateOf("") }
    var outcome by rememberSaveable { mutableStateOf("") }
    var before by rememberSaveable { mutableStateOf(ArrayList<String>()) }
    var after by rememberSaveable { mutableStateOf(ArrayList<String>()) }
    // Each pick appends and then removes repeats: existing [a, b] plus picked [b, c] gives [a, b,
    // c]. A new list is assigned so the state change triggers recomposition. A cancelled picker
    // returns an empty list and leaves the list unchanged.
    val selectBefore = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        before = ArrayList((before + uris.map(Uri::toString)).distinct())
    }
    val selectAfter = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        after = ArrayList((after + uris.map(Uri::toString)).distinct())
    }

    Surface(Modifier.fillMaxSize(), color = Bg) {
        Column(
            Modifier.statusBarsPadding().padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            TextButton(onClick = onBack) { Text("← ZAKOŃCZ ZADANIE") }
            Text("Raport naprawy usterki", color = Color.White, fontSize = 25.sp, fontWeight = FontWeight.Bold)
            Text("Raport zostanie zapisany w karcie usterki i przekazany do formalnego odbioru.", color = Muted)
            Field("Diagnoza", diagnosis) { diagnosis = it }
            Field("Wykonane prace", work) { work = it }
            Field("Pomiary i testy", tests) { tests = it }
            Field("Użyty materiał (opcjonalnie)", material) { material = it }
            if (material.isNotBlank()) Field("Ilość", quantity) { quantity = it }
            PhotoStage("Zdjęcia przed naprawą", before.size) { selectBefore.launch("image/*") }
            PhotoStage("Zdjęcia po naprawie", after.size) { selectAfter.launch("image/*") }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // outcome starts blank, so no chip is selected until one is tapped; tapping a
                // selected chip sets the same value again rather than clearing it.
                listOf(
                    "PERMANENT" to "Naprawiono",
                    "TEMPORARY" to "Tymczasowo",
                    "ANOTHER_VISIT_REQUIRED" to "Kolejna wizyta",
                ).forEach { (value, label) -> FilterChip(outcome == value, { outcome = value }, label = { Text(label) }) }
            }
            Button(
                modifier = Modifier.fillMaxWidth().height(54.dp),
                enabled = !state.submitting && diagnosis.isNotBlank() && work.isNotBlank() && before.isNotEmpty() && after.isNotEmpty(),
                onClick = {
                    vm.submitRepairReport(defectId, taskId, diagnosis, work, tests, material.takeIf { it.isNotBlank() },
                        quantity.toDoubleOrNull(), outcome.ifBlank { null }, before, after, sessionId, onSent)
                },
            ) {
                // While submitting, the button is disabled and a small spinner replaces its label.
                if (state.submitting) CircularProgressIndicator(Modifier.size(22.dp), strokeWidth = 2.dp)
                else Text("ZAPISZ RAPORT I PRZEKAŻ ODBIÓR")
            }
            state.error?.let { Text(it, color = Red) }
        }
    }
}

@Composable
private fun BlockerDialog(submitting: Boolean, onDismiss: () -> Unit, onSubmit: (String, String) -> Unit) {
    // Reason defaults to NO_MATERIAL. Both values use remember inside the dialog, so they reset
    // each time the dialog opens.
    var reason by remember { mutableStateOf("NO_MATERIAL") }
    var comment by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(enabled = !submitting && comment.isNotBlank(), onClick = { onSubmit(reason, comment) }) {
                Text("ZAPISZ")
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("ANULUJ") } },
        title = { Text("Zgłoś blokadę usterki") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(5.dp)) {
                    listOf(
                        "NO_MATERIAL" to "Materiał",
                        "NO_ACCESS" to "Dostęp",
                        "NO_DOCUMENTATION" to "Dokumentacja",
                    ).forEach { (value, label) -> FilterChip(reason == value, { reason = value }, label = { Text(label) }) }
                }
                OutlinedTextField(comment, { comment = it }, label = { Text("Opis problemu") }, minLines = 3)
            }
        },
    )
}

@Composable
private fun PlanDialog(bitmap: Bitmap, marker: DefectMarkerResponse, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("ZAMKNIJ") } },
        title = { Text("Plan • strona ${marker.pageNumber}") },
        text = {
            Column {
                Box(
                    Modifier.fillMaxWidth().aspectRatio(bitmap.width.toFloat() / bitmap.height.toFloat()),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Image(
                        bitmap.asImageBitmap(),
                        null,
                        Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds,
                    )
                    Canvas(Modifier.fillMaxSize()) {
                        drawPlanMarker(marker)
                    }
                }
                // Markers without a label fall back to a generic caption.
                Text(marker.label ?: "Punkt usterki", color = Muted)
            }
        },
    )
}

@Composable
private fun Field(label: String, value: String, onChange: (String) -> Unit) =
    OutlinedTextField(value, onChange, Modifier.fillMaxWidth(), label = { Text(label) }, minLines = 2)

@Composable
private fun PhotoStage(label: String, count: Int, onClick: () -> Unit) =
    OutlinedButton(onClick, Modifier.fillMaxWidth().height(54.dp)) {
        // A count of zero shows the add prompt; otherwise the count is shown, e.g. 3 gives "3
        // szt.".
        Text("$label • ${if (count == 0) "DODAJ" else "$count szt."}")
    }
/**
 * The content lambda runs with ColumnScope as receiver, which lets the defect card helpers below
 * be ColumnScope extensions.
 */
@Composable
private fun Card(content: @Composable ColumnScope.() -> Unit) =
    Surface(shape = RoundedCornerShape(16.dp), color = Panel) {
        Column(
            Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp),
            content = content,
        )
    }

@Composable
private fun Tag(text: String, color: Color) =
    Surface(shape = RoundedCornerShape(20.dp), color = color.copy(alpha = 0.18f)) {
        Text(text, Modifier.padding(horizontal = 10.dp, vertical = 6.dp), color = color, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }

/**
 * Only two statuses get their own colours; any other value, including unknown ones, falls back to
 * Violet.
 */
private fun statusColor(status: String): Color = when (status) {
    "CLOSED" -> Green
    "AWAITING_ACCEPTANCE" -> Color(0xFFFFB020)
    else -> Violet
}

// The cards of the defect screen, each drawn by its content piece.
@Composable private fun ColumnScope.defectDetails(defect: DefectResponse) = DefectProjectInfoContent(defect)(this)
/**
 * Each helper builds a new content object on every recomposition and invokes it with the current
 * ColumnScope. The marker content also receives the view model.
 */
@Composable private fun ColumnScope.defectMarkers(defect: DefectResponse, vm: DefectViewModel) = MarkerListContent(defect, vm)(this)
@Composable private fun ColumnScope.defectActions(defect: DefectResponse, onTask: (String) -> Unit) = TaskListContent(defect, onTask)(this)
@Composable private fun ColumnScope.defectReports(defect: DefectResponse) = ReportListContent(defect)(this)

/**
 * The drawer is built from the marker and invoked with the Canvas's DrawScope, so it draws within
 * the box size set in PlanDialog.
 */
private fun DrawScope.drawPlanMarker(marker: DefectMarkerResponse) = DefectMarkerDrawer(marker)(this)
