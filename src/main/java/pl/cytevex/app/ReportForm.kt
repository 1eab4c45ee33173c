/*
 * Builds the report screens: the editor for final and partial reports, the detail and confirmation
 * pages, and the fallback for a missing report. CreateReportForm loads a work session first and
 * then passes its task and project to ReportForm. ReportForm loads the project's editor context
 * and a work session, fills its fields once per draft key from a device draft or else from the
 * server report, and keeps edits in saveable state. Sending runs formError and switches to the
 * review. From there, submit saves the draft and calls AppViewModel.submitReport, and on success
 * the draft is cleared and the report-sent route opens.
 */
package pl.cytevex.app

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import java.text.NumberFormat
import java.time.Instant
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch
import pl.cytevex.app.core.design.PidgeyColors
import pl.cytevex.app.data.ReportStatus
import pl.cytevex.app.data.canEditOwnReport
import pl.cytevex.app.data.repositories.ReportSessionRuntime
import pl.cytevex.app.data.repositories.ReportSubmissionResult
import pl.cytevex.app.data.withHourlyWorkScope
import pl.cytevex.app.report.FinalReportScreen
import pl.cytevex.app.report.LocalReportDraft
import pl.cytevex.app.report.LocalReportDraftStore
import pl.cytevex.app.report.ReportMeasuredItem
import pl.cytevex.app.report.ReportPhotoImportViewModel
import pl.cytevex.app.report.ReportReviewModel
import pl.cytevex.app.report.ReportReviewScreen
import pl.cytevex.app.report.ReportWorkSegment
import pl.cytevex.app.report.deleteCapturedReportPhoto
import pl.cytevex.app.report.localReportDraftOwner
import pl.cytevex.app.report.parseReportDescription
import pl.cytevex.app.report.rememberFinalReportPhotoPicker
import pl.cytevex.app.report.reportDateLabel
import pl.cytevex.app.report.reportMeasurementUnits
import pl.cytevex.app.report.reportReviewText
import pl.cytevex.app.report.reportTitle
import pl.cytevex.app.report.requiredReportChecksComplete
import pl.cytevex.app.report.savePdfSnapshot
import pl.cytevex.app.report.validateReportMeasuredItems
import pl.cytevex.app.report.validateReportWorkSegments
import pl.cytevex.app.tasks.ReportQuantityInput
import pl.cytevex.app.tasks.quantityLabel
import pl.cytevex.app.tasks.validateReportQuantityInputs
import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.ReportType
import pl.cytevex.app.viewmodels.UiState

/** Amounts in złoty, e.g. "1 234,50 zł". */
internal val money: NumberFormat = NumberFormat.getCurrencyInstance(Locale.forLanguageTag("pl-PL"))

/** What a route shows when the thing it names is gone. */
@Composable
fun Missing(nav: NavHostController) = Page("Nie znaleziono", nav, showBack = true) {
    Text("Ten raport lub szkic nie jest już dostępny na tym urządzeniu.", color = PidgeyColors.muted)
}

/** The final report of a finished work session: its project and task come from the session. */
@Composable
fun CreateReportForm(state: UiState, sessionId: String, nav: NavHostController, vm: AppViewModel) {
    var session by remember(sessionId) { mutableStateOf<ReportSessionRuntime?>(null) }
    var attempt by remember(sessionId) { mutableIntStateOf(0) }
    var loaded by remember(sessionId) { mutableStateOf(false) }
    // Runs again whenever attempt changes. The callback stores what it got and marks loading done,
    // so a callback without a session leaves session null and shows the retry text.
    LaunchedEffect(sessionId, attempt) { vm.loadReportSession(sessionId) { session = it; loaded = true } }
    val current = session
    if (current != null) {
        // A session without a task passes a blank task id, and the project comes from the session.
        ReportForm(state, current.taskId.orEmpty(), ReportType.FINAL.value, sessionId, nav, vm, localProjectId = current.projectId)
    } else {
        Page("Raport końcowy", nav, showBack = true) {
            if (!loaded) CircularProgressIndicator(color = PidgeyColors.violet)
            else {
                Text("Nie udało się wczytać sesji pracy tego raportu.", color = PidgeyColors.muted)
                // Resetting loaded brings the spinner back, and bumping attempt restarts the
                // effect above.
                TextButton({ loaded = false; attempt++ }) { Text("Spróbuj ponownie") }
            }
        }
    }
}

/**
 * The report form (FinalReportScreen) for a task and work session, a report already on the server
 * ([reportId]) or a draft kept on the device ([draftKey]). Saving keeps the draft on the device;
 * sending checks the form, shows the review (ReportReviewScreen) and submits from there. Without
 * a session id ([correction] of a session's hours) the latest session still owing a report is used.
 */
@Composable
fun ReportForm(
    state: UiState,
    taskId: String,
    kind: String,
    sessionId: String?,
    nav: NavHostController,
    vm: AppViewModel,
    correction: Boolean = false,
    localProjectId: String? = null,
    reportId: String? = null,
    draftKey: String? = null,
) {
    val context = LocalContext.current
    val coroutine = rememberCoroutineScope()
    val importVm = hiltViewModel<ReportPhotoImportViewModel>()
    val imports by importVm.state.collectAsState()
    // Null when there is no reportId, and also while the reports in UiState do not yet include
    // this id.
    val existing = reportId?.let { id -> state.reports.firstOrNull { it.id == id } }
    var editor by remember { mutableStateOf<pl.cytevex.app.viewmodels.ReportEditorContext?>(null) }
    var session by rememberSaveable { mutableStateOf<ReportSessionRuntime?>(null) }
    var sessionLoading by remember { mutableStateOf(true) }
    var sessionAttempt by remember { mutableIntStateOf(0) }
    var localFeedback by remember { mutableStateOf<String?>(null) }
    // An explicit project id comes first, then the server report's project, then the loaded
    // session's project.
    val projectId = localProjectId ?: existing?.projectId ?: session?.projectId
    LaunchedEffect(projectId, taskId) {
        // Without a project or a task there is nothing to load. A failed load only shows its
        // message; the form still renders without editor data.
        if (projectId == null && taskId.isBlank()) return@LaunchedEffect
        runCatching { vm.loadReportEditorContext(projectId, taskId.ifBlank { null }) }
            .onSuccess { editor = it }.onFailure { localFeedback = it.message }
    }
    LaunchedEffect(sessionAttempt) {
        sessionLoading = true
        // Uses the session from the argument or from the server report. Without either, it takes
        // the first open report context whose project matches, or simply the first context when no
        // project is known yet.
        val id = sessionId ?: existing?.workSessionId
        if (id != null) vm.loadReportSession(id) { session = it; sessionLoading = false }
        else vm.loadReportContexts { contexts, error ->
            session = contexts?.firstOrNull { projectId == null || it.projectId == projectId }
            sessionLoading = false
            error?.let { localFeedback = it }
        }
    }

    val owner = remember { localReportDraftOwner(context) }
    // draftKey wins. Otherwise a key needs a project id. When neither sessionId nor reportId is
    // given, the last part starts empty and fills in once the session loads, for example "o:P:T:"
    // and then "o:P:T:S". That change makes the block below read drafts again under the new key.
    val key = draftKey ?: projectId?.let { "$owner:$it:$taskId:${sessionId ?: reportId ?: session?.id.orEmpty()}" }
    var scopeId by rememberSaveable { mutableStateOf("") }
    var note by rememberSaveable { mutableStateOf("") }
    var problems by rememberSaveable { mutableStateOf("") }
    var completion by rememberSaveable { mutableIntStateOf(0) }
    var checklist by rememberSaveable { mutableIntStateOf(0) }
    // Generated once and then kept in saved state and in drafts, so every submit of the same draft
    // sends the same id.
    var clientRequestId by rememberSaveable { mutableStateOf(UUID.randomUUID().toString()) }
    var items by rememberSaveable { mutableStateOf(emptyList<ReportMeasuredItem>()) }
    var photos by rememberSaveable { mutableStateOf(emptyList<String>()) }
    var segments by rememberSaveable { mutableStateOf(emptyList<ReportWorkSegment>()) }
    var quantityInputs by rememberSaveable { mutableStateOf(emptyList<ReportQuantityInput>()) }
    // A plain remember, unlike the fields above, so validation marks are lost when the activity is
    // recreated.
    var attempted by remember { mutableStateOf(false) }
    var photosAttempted by rememberSaveable { mutableStateOf(false) }
    // Records which key's draft has already been read. This stops a restore from overwriting the
    // user's edits on later recompositions.
    var loadedKey by rememberSaveable { mutableStateOf<String?>(null) }
    var reviewing by rememberSaveable { mutableStateOf(false) }
    var previewText by remember { mutableStateOf<String?>(null) }
    // Kept as MutableState objects rather than delegates, because savePdfSnapshot receives and
    // updates them directly.
    val pdfSnapshot = remember { mutableStateOf("") }
    val pdfFeedback = remember { mutableStateOf("") }
    val writingPdf = remember { mutableStateOf(false) }

    // The draft on the device wins over the report on the server; each is read once per form.
    if (key != null && loadedKey != key && (reportId == null || existing != null)) {
        // Set before reading, so a key with no draft and no report is still tried only once.
        loadedKey = key
        val draft = LocalReportDraftStore(context, key).read()
        if (draft != null) {
            scopeId = draft.scopeId; note = draft.note; problems = draft.problems; completion = draft.completion
            checklist = draft.checklistMask; clientRequestId = draft.clientRequestId; items = draft.items
            photos = draft.photos; segments = draft.workSegments; quantityInputs = draft.quantityInputs.orEmpty()
            photosAttempted = draft.photoUploadAttempted
        } else if (existing != null) {
            // The summary holds both the note and the measured items, and parseReportDescription
            // splits them out.
            val parsed = parseReportDescription(existing.summary)
            scopeId = existing.workScopeId.orEmpty(); note = parsed.note; items = parsed.measuredItems
            problems = existing.problems.orEmpty(); completion = existing.completionPercent ?: 0
            segments = existing.workSegments
            // Stored quantities come back as editable text labels.
            quantityInputs = existing.quantityEntries.map { ReportQuantityInput(it.itemId, quantityLabel(it.quantity)) }
        }
    }
    // A new report starts with one segment over the whole session.
    LaunchedEffect(session, loadedKey) {
        val current = session ?: return@LaunchedEffect
        // Waits until a draft read has happened and adds a segment only if neither the draft nor
        // the report supplied one. An open session gives an empty end.
        if (loadedKey != null && segments.isEmpty()) segments = listOf(ReportWorkSegment(startedAt = current.startedAt, endedAt = current.endedAt.orEmpty()))
    }

    val project = editor?.project
    val scopes = project?.workScopes?.withHourlyWorkScope().orEmpty()
    val plan = editor?.task?.quantityItems.orEmpty()
    // Only image attachments count toward existing photos.
    val existingPhotos = existing?.attachments?.count { it.mimeType.startsWith("image/") } ?: 0
    val final = kind == ReportType.FINAL.value

    // Returns the first failing check in the order written, so a missing session is reported
    // before anything else. Segments are validated only when there are some. Each validator runs
    // twice: once as the test and once for its message.
    fun formError(): String? = when {
        session == null -> "Nie potwierdzono sesji. Zachowaj szkic i spróbuj ponownie."
        segments.isNotEmpty() && validateReportWorkSegments(segments, session, scopes) != null -> validateReportWorkSegments(segments, session, scopes)
        scopeId.isBlank() -> "Wybierz zakres prac projektu."
        note.isBlank() -> "Opisz wykonane czynności."
        validateReportMeasuredItems(items) != null -> validateReportMeasuredItems(items)
        validateReportQuantityInputs(quantityInputs, plan) != null -> validateReportQuantityInputs(quantityInputs, plan)
        !requiredReportChecksComplete(checklist) -> "Potwierdź pierwsze trzy punkty kontroli."
        else -> null
    }

    // Returns false, and reports the failure, when there is no key yet because no project is
    // known. Completion of exactly 100 saves the status COMPLETED; any other value saves
    // IN_PROGRESS.
    fun saveDraft(): Boolean {
        val saved = key != null && LocalReportDraftStore(context, key).save(
            LocalReportDraft(
                kind, scopeId, note, problems, completion, if (completion == 100) "COMPLETED" else "IN_PROGRESS", items, photos,
                checklist, clientRequestId, reportId, photosAttempted, Instant.now().toString(), segments, quantityInputs,
            ),
        )
        localFeedback = if (saved) "Szkic zapisano na urządzeniu." else "Nie udało się zapisać szkicu."
        return saved
    }

    // Does nothing without a project. photosAttempted is set before saveDraft, so the saved draft
    // records it. The draft is saved before sending, so the text survives if the submission fails.
    fun submit() {
        val id = projectId ?: return
        photosAttempted = photos.isNotEmpty()
        saveDraft()
        vm.submitReport(
            id, taskId.ifBlank { null }, kind, session?.id, scopeId, scopes.firstOrNull { it.id == scopeId }?.name.orEmpty(), note,
            if (completion == 100) "COMPLETED" else "IN_PROGRESS", completion, problems, items, photos, requiredReportChecksComplete(checklist),
            clientRequestId, existingReportId = reportId, existingPhotoCount = existingPhotos, checklistMask = checklist,
            workSegments = segments, quantityInputs = quantityInputs,
        ) { result: ReportSubmissionResult ->
            key?.let { LocalReportDraftStore(context, it).clear() }
            importVm.submitted(result.reportId)
            // popUpTo removes the form from the back stack, so going back from the confirmation
            // lands on the dashboard.
            nav.navigate("report-sent/${if (final) "final" else "partial"}") { popUpTo("dashboard") }
        }
    }

    // Picked photos are copied beside the camera's, named by content and capped at 20; each batch
    // joins the draft, which is saved before the batch is let go.
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        importVm.enqueue(uris, photos, existing?.attachments?.map { it.originalName }.orEmpty().toSet(), existingPhotos)
    }
    LaunchedEffect(imports.batches) {
        val batches = imports.batches.takeIf { it.isNotEmpty() } ?: return@LaunchedEffect
        // Merges the URIs of every pending batch into the photo list without duplicates. The draft
        // is saved before acknowledge, so the ViewModel releases the batches only after they are
        // stored.
        photos = (photos + batches.flatMap { batch -> batch.photos.map { it.uri } }).distinct()
        saveDraft()
        localFeedback = batches.last().message
        importVm.acknowledge(batches.map { it.id }.toSet(), photos)
    }
    val addPhoto = rememberFinalReportPhotoPicker(onGallery = { gallery.launch("image/*") }, onPhoto = { photos = photos + it })
    // A null uri means the document picker was cancelled. Clearing writingPdf makes the PDF action
    // usable again.
    val pdfTarget = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")) { uri ->
        if (uri == null) writingPdf.value = false
        else coroutine.launch { savePdfSnapshot(context, uri, pdfSnapshot, pdfFeedback, writingPdf) }
    }

    // Precedence runs from the ViewModel's report message to the PDF message, then the form's own
    // message, and finally a rejected report's reason.
    val feedback = state.reportFeedback ?: pdfFeedback.value.ifBlank { null } ?: localFeedback
        ?: existing?.takeIf { it.status == ReportStatus.REJECTED }?.rejectionReason?.let { "Raport zwrócony do poprawy: $it" }
    val scopeName = scopes.firstOrNull { it.id == scopeId }?.name.orEmpty()
    // The review replaces the form. The return below keeps FinalReportScreen from being composed
    // as well.
    if (reviewing) {
        // The review gets formError() again, so it can show an error that appeared since the send.
        // One completed task is counted only when completion is 100 and a task is set, and the
        // currency defaults to PLN.
        val model = ReportReviewModel(
            project?.name.orEmpty(), session, completion, scopeName, note, problems, items, segments, photos, checklist, formError(),
            projectLocation = project?.address.orEmpty(), reportType = if (final) "Raport końcowy" else "Raport częściowy",
            existingPhotoCount = existingPhotos, completedTaskCount = if (completion == 100 && taskId.isNotBlank()) 1 else 0,
            settlementAmountMinor = session?.grossWageMinor, settlementCurrency = session?.currency ?: "PLN",
        )
        ReportReviewScreen(
            model,
            onBack = { reviewing = false },
            onEdit = { reviewing = false },
            onPreview = { previewText = reportReviewText(model) },
            onPdf = {
                if (!writingPdf.value) {
                    pdfSnapshot.value = reportReviewText(model)
                    writingPdf.value = true
                    pdfTarget.launch("Pidgey_raport_${reportId ?: "szkic"}.pdf")
                }
            },
            onSubmit = ::submit,
            onSaveDraft = { saveDraft() },
            onRetrySession = { sessionAttempt++ },
            busy = state.reportSubmitting || writingPdf.value,
            feedback = feedback,
        )
        previewText?.let { text ->
            AlertDialog(
                onDismissRequest = { previewText = null },
                confirmButton = { TextButton({ previewText = null }) { Text("Zamknij") } },
                title = { Text("Podgląd raportu") },
                text = { Text(text, Modifier.heightIn(max = 420.dp).verticalScroll(rememberScrollState()), fontSize = 12.sp) },
            )
        }
        return
    }
    FinalReportScreen(
        projectName = project?.name.orEmpty(),
        session = session,
        sessionLoading = sessionLoading,
        scopes = scopes,
        scopeId = scopeId,
        // A new scope starts the report's content anew; its confirmation says so.
        onScope = { if (it != scopeId) { note = ""; problems = ""; items = emptyList() }; scopeId = it },
        note = note,
        onNote = { note = it },
        problems = problems,
        onProblems = { problems = it },
        items = items,
        onItem = { index, item -> items = items.mapIndexed { i, old -> if (i == index) item else old } },
        onAddItem = { if (items.size < 20) items = items + ReportMeasuredItem("", "", reportMeasurementUnits.first()) },
        onRemoveItem = { index -> items = items.filterIndexed { i, _ -> i != index } },
        photos = photos,
        existingPhotos = existingPhotos,
        onAddPhoto = addPhoto,
        onRemovePhoto = { index ->
            photos.getOrNull(index)?.let { deleteCapturedReportPhoto(context, it) }
            photos = photos.filterIndexed { i, _ -> i != index }
        },
        checklist = checklist,
        onCheck = { checklist = checklist xor (1 shl it) },
        busy = state.reportSubmitting || imports.processing,
        attempted = attempted,
        feedback = feedback,
        onSave = { saveDraft() },
        onSend = {
            attempted = true
            val error = formError()
            localFeedback = error
            if (error == null) reviewing = true
        },
        onBack = { nav.popBackStack() },
        completion = completion,
        onCompletion = { completion = it },
        onNotifications = { if (nav.graph.findNode("notifications") != null) nav.navigate("notifications") },
        unread = state.notifications.any { !it.read },
        photosAttempted = photosAttempted,
        onRetrySession = { sessionAttempt++ },
        workSegments = segments,
        onWorkSegments = { segments = it },
        projectLocation = project?.address.orEmpty(),
        quantityPlan = plan,
        quantityProgressPercent = editor?.task?.quantityProgressPercent,
        quantityInputs = quantityInputs,
        onQuantityInputs = { quantityInputs = it },
    )
}

/** A report as it stands: its text, status, wage and, for its author, the way to correct it. */
@Composable
fun ReportDetail(state: UiState, reportId: String, nav: NavHostController, vm: AppViewModel) = Page("Szczegóły raportu", nav, showBack = true) {
    val report = state.reports.firstOrNull { it.id == reportId }
    // While reports load, a spinner shows above the message. Refresh is disabled until loading
    // ends, and return@Page skips the details.
    if (report == null) {
        if (state.reportsLoading) CircularProgressIndicator(color = PidgeyColors.violet)
        Text(state.reportsError ?: "Nie znaleziono raportu.", color = PidgeyColors.muted)
        TextButton(vm::refresh, enabled = !state.reportsLoading) { Text("Odśwież") }
        return@Page
    }
    Text(report.reportTitle(state.tasks), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    Text("${report.reportDateLabel()} • ${report.type} • ${report.backendStatus}", color = PidgeyColors.muted, fontSize = 13.sp)
    // The reason is shown only while the report's status is REJECTED.
    report.rejectionReason?.takeIf { report.status == ReportStatus.REJECTED }?.let { Text("Powód zwrotu: $it", color = PidgeyColors.red) }
    Text(parseReportDescription(report.summary).note, color = Color.White)
    Text("Zdjęcia: ${report.photoCount}", color = PidgeyColors.muted)
    with(ReportDetailWageContent(report)) { Content() }
    if (report.canEditOwnReport()) {
        Button(CorrectReportAction(nav, report.id)) { Text(if (report.status == ReportStatus.REJECTED) "Popraw raport" else "Edytuj raport") }
    }
    // Drafts get no summary link.
    if (report.status != ReportStatus.DRAFT) TextButton({ nav.navigate("report-summary/${report.id}") }) { Text("Podsumowanie raportu") }
}

/** The confirmation after sending: what went out and the way to its summary. */
@Composable
fun ReportSentScreen(kind: String, submission: ReportSubmissionResult?, state: UiState, nav: NavHostController) =
    Page(if (kind == "final") "Raport końcowy wysłany" else "Raport wysłany", nav) {
        // Submission is null when nothing was sent in this app session.
        if (submission == null) {
            Text("Brak wysłanego raportu w tej sesji aplikacji.", color = PidgeyColors.muted)
        } else {
            Text(state.feedback ?: "Raport wysłany — oczekuje na akceptację.", color = Color.White)
            // With whole seconds, 5430 shows "1 h 30 min".
            submission.workedSeconds?.let { Text("Czas pracy: ${it / 3600} h ${it % 3600 / 60} min", color = PidgeyColors.muted) }
            // The amount is in minor units, so 123450 shows as "1 234,50 zł".
            submission.settlementAmountMinor?.let { Text("Kwota do akceptacji: ${money.format(it / 100.0)}", color = PidgeyColors.green, fontWeight = FontWeight.Bold) }
            Button({ nav.navigate("report-summary/${submission.reportId}") }) { Text("Zobacz podsumowanie") }
        }
        // Pops every dashboard entry, including the bottom one, and then opens a single new
        // dashboard.
        TextButton({ nav.navigate("dashboard") { popUpTo("dashboard") { inclusive = true }; launchSingleTop = true } }) { Text("Wróć na Start") }
    }
