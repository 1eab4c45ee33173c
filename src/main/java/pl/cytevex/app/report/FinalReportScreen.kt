/*
 * Renders the final work report form as a Compose screen that holds none of the report data
 * itself: the caller passes in every value and gets each edit back through a callback. The screen
 * keeps only short-lived UI state, such as which dialog is open, a scope change waiting for
 * confirmation, a service waiting to be removed, a photo being previewed and which first-segment
 * time is being edited. Its content is a scrolling column of panels inside a Scaffold. The
 * Scaffold's bottom bar holds a feedback banner and the save and send buttons. Dialogs are placed
 * after the Scaffold and appear when their state is set. Three BringIntoViewRequesters are shared
 * between the timer, additional-work and checklist panels and the send handler, and the file also
 * defines the colours, shape and small building blocks used here, most of them internal to the
 * module.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package pl.cytevex.app.report

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pl.cytevex.app.data.ProjectWorkScope
import pl.cytevex.app.data.repositories.ReportSessionRuntime
import pl.cytevex.app.tasks.ReportQuantityInput
import pl.cytevex.app.tasks.TaskQuantityItem
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Background colour of the theme, the Scaffold, the bottom bar and the busy-state layout.
 */
internal val Ink = Color(0xFF040811)

/**
 * Theme surface colour, and the top colour of the Panel gradient.
 */
private val CardInk = Color(0xFF091321)

/**
 * Fill for text fields, the save button and unselected StatusChoice boxes.
 */
private val FieldInk = Color(0xFF0D192B)

/**
 * Outline colour for the theme, and the border of cards, fields, buttons and time cells.
 */
internal val Line = Color(0xFF2D405D)

/**
 * Theme primary, send button fill, selection highlight and the colour of every feedback banner
 * except the sent-report one.
 */
internal val Purple = Color(0xFF7934FF)

/**
 * Banner colour used only when feedback equals the exact sent-report text checked in the bottom
 * bar.
 */
internal val Green = Color(0xFF00E77B)

/**
 * Secondary text colour for subtitles, labels, placeholders and hints.
 */
internal val Muted = Color(0xFFAABAD1)

internal val Cyan = Color(0xFF00D4D9)

/**
 * Corner shape shared by cards, buttons, fields, tiles and selection backgrounds, so they all keep
 * the same 12dp radius.
 */
internal val Shape = RoundedCornerShape(12.dp)

@Composable
fun FinalReportScreen(
    projectName: String,
    session: ReportSessionRuntime?,
    sessionLoading: Boolean,
    scopes: List<ProjectWorkScope>,
    scopeId: String,
    onScope: (String) -> Unit,
    note: String,
    onNote: (String) -> Unit,
    problems: String,
    onProblems: (String) -> Unit,
    items: List<ReportMeasuredItem>,
    onItem: (Int, ReportMeasuredItem) -> Unit,
    onAddItem: () -> Unit,
    onRemoveItem: (Int) -> Unit,
    photos: List<String>,
    existingPhotos: Int,
    totalPhotos: Int = photos.size + existingPhotos,
    onAddPhoto: () -> Unit,
    onRemovePhoto: (Int) -> Unit,
    checklist: Int,
    onCheck: (Int) -> Unit,
    busy: Boolean,
    attempted: Boolean,
    feedback: String?,
    onSave: () -> Unit,
    onSend: () -> Unit,
    onBack: () -> Unit,
    completion: Int,
    onCompletion: (Int) -> Unit,
    onNotifications: () -> Unit,
    unread: Boolean,
    photosAttempted: Boolean = false,
    onRetrySession: () -> Unit = {},
    workSegments: List<ReportWorkSegment> = emptyList(),
    onWorkSegments: (List<ReportWorkSegment>) -> Unit = {},
    projectLocation: String = "",
    quantityPlan: List<TaskQuantityItem> = emptyList(),
    quantityProgressPercent: Int? = null,
    quantityInputs: List<ReportQuantityInput> = emptyList(),
    onQuantityInputs: (List<ReportQuantityInput>) -> Unit = {},
) {
    // The scroll state belongs to the main column. The coroutine scope is handed to the send
    // handler, so that anything it launches is tied to this composition.
    val scroll = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // Each requester is remembered so that the same instance survives recomposition. workTarget
    // goes to WorkTimerPanel, itemTarget to AdditionalWorkPanel and checkTarget to
    // ReportPreparationPanel, and all three also go to FinalReportSendAction.
    val workTarget = remember { BringIntoViewRequester() }
    val itemTarget = remember { BringIntoViewRequester() }
    val checkTarget = remember { BringIntoViewRequester() }
    // Plain remember, so the scope picker closes if the activity is recreated. The pending scope
    // and the search text below use rememberSaveable and are restored.
    var scopeMenu by remember { mutableStateOf(false) }
    // null means no scope change is waiting for confirmation. Any other value is the scope id to
    // apply once the user confirms, and it is blank when the "other work" row was chosen.
    var pendingScope by rememberSaveable { mutableStateOf<String?>(null) }
    var scopeSearch by rememberSaveable { mutableStateOf("") }
    var removedItem by remember { mutableStateOf<ReportMeasuredItem?>(null) }
    // Index of the item the user asked to remove. The confirmation dialog is shown while this is
    // non-null.
    var pendingRemoval by remember { mutableStateOf<Int?>(null) }
    var previewPhoto by remember { mutableStateOf<String?>(null) }
    // Three-way flag for the time dialog: null shows no dialog, true edits the start time and
    // false edits the end time of the first work segment.
    var primaryTimeTarget by remember { mutableStateOf<Boolean?>(null) }
    // AdditionalWorkPanel sets this to true through onFocusedAdd. Nothing in this screen sets it
    // back to false.
    var focusAddedItem by remember { mutableStateOf(false) }
    // Fixed checklist labels, rebuilt on each recomposition. The caller's checklist Int is passed
    // with them to ReportPreparationPanel.
    val checks = listOf(
        "Stanowisko zostało uporządkowane",
        "Raport został wypełniony poprawnie",
        "Zakres opisano zgodnie ze stanem faktycznym",
        "Dołączono niezbędną dokumentację zdjęciową (jeśli dotyczy)",
    )
    // Overrides the colour scheme for everything below it. The error colour is not overridden, so
    // ErrorText and field errors use the darkColorScheme default.
    MaterialTheme(
        colorScheme = darkColorScheme(primary = Purple, background = Ink, onBackground = Color(0xFFF4F6FB), surface = CardInk, onSurface = Color(0xFFF4F6FB), outline = Line),
    ) {
        // The Box lets the busy overlay, composed after the Scaffold, be drawn on top of it.
        Box(Modifier.fillMaxSize()) {
            // imePadding applies to the whole Scaffold, so the bottom bar with its buttons moves
            // up above the soft keyboard.
            Scaffold(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding(),
                containerColor = Ink,
                contentColor = Color(0xFFF4F6FB),
                bottomBar = {
                    Surface(color = Ink) {
                        Column {
                            // The banner is shown only while feedback is non-null. Its colour is
                            // picked by an exact string match, so any other message, including
                            // errors, is shown in Purple.
                            if (feedback != null) {
                                Surface(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(12.dp, 9.dp),
                                    shape = Shape,
                                    color = if (feedback == "Raport został wysłany.") Green else Purple,
                                    border = BorderStroke(1.dp, (if (feedback == "Raport został wysłany.") Green else Purple).copy(alpha = .8f)),
                                ) {
                                    // Long messages are cut to three lines with an ellipsis so the
                                    // bar keeps a bounded height.
                                    Text(feedback, color = Color.White, fontWeight = FontWeight.Medium, modifier = Modifier.padding(12.dp, 10.dp), maxLines = 3, overflow = TextOverflow.Ellipsis)
                                }
                            }
                            // navigationBarsPadding keeps the buttons clear of the system
                            // navigation bar. The weights below split the row width equally
                            // between the two buttons.
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .border(BorderStroke(1.dp, Line))
                                    .navigationBarsPadding()
                                    .padding(12.dp, 9.dp),
                                horizontalArrangement = Arrangement.spacedBy(9.dp),
                            ) {
                                // Save is disabled only while busy. Unlike Send, it does not
                                // depend on the session.
                                Button(onSave, Modifier.weight(1f).defaultMinSize(minHeight = 48.dp), enabled = !busy, colors = ButtonDefaults.buttonColors(containerColor = FieldInk, contentColor = Color.White), border = BorderStroke(1.dp, Line), shape = Shape) {
                                    AnimatedIcon(PhosphorIcons.FloppyDisk, null, Modifier.size(21.dp))
                                    Spacer(Modifier.width(6.dp))
                                    Text("Zapisz", maxLines = 1, overflow = TextOverflow.Ellipsis)
                                }
                                // Send is enabled only when a session exists, its reportResolvedAt
                                // is null and nothing is busy. A null session gives null == false,
                                // so the button is disabled; a resolved report gives true ==
                                // false, also disabled. FinalReportSendAction builds the click
                                // handler from onSend, the coroutine scope, the segments, session,
                                // scopes, scope id, note, items, checklist and the three
                                // requesters.
                                Button(FinalReportSendAction(onSend, coroutineScope, workSegments, session, scopes, scopeId, note, workTarget, items, itemTarget, checklist, checkTarget), Modifier.weight(1f).defaultMinSize(minHeight = 48.dp), enabled = session?.let { it.reportResolvedAt != null } == false && !busy, colors = ButtonDefaults.buttonColors(containerColor = Purple, contentColor = Color.White, disabledContainerColor = Purple.copy(alpha = .45f), disabledContentColor = Color.White.copy(alpha = .8f)), shape = Shape) {
                                    // While busy the button keeps its size and shows a spinner and
                                    // a sending label in place of the send icon and text.
                                    if (busy) {
                                        AnimatedIcon(PhosphorIcons.SpinnerGap, null, Modifier.size(21.dp))
                                        Spacer(Modifier.width(6.dp))
                                        Text("Wysyłanie...", maxLines = 1, overflow = TextOverflow.Ellipsis)
                                    } else {
                                        AnimatedIcon(PhosphorIcons.PaperPlaneTilt, null, Modifier.size(21.dp))
                                        Spacer(Modifier.width(6.dp))
                                        Text("Wyślij", maxLines = 1, overflow = TextOverflow.Ellipsis)
                                    }
                                }
                            }
                        }
                    }
                },
            ) { innerPadding ->
                Column(
                    Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .verticalScroll(scroll)
                        .padding(12.dp, 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The panels are laid out top to bottom in the order a report is filled:
                    // header, timer, project info, performed work, quantities, additional work,
                    // photos, checklist, problems and completion.
                    ProjectTaskHeader(projectName, session, onBack, onNotifications, unread)
                    // clientError turns on only after a send or save attempt (attempted) and only
                    // when the project name is blank. onPrimaryTimeClick stores true or false in
                    // primaryTimeTarget, which opens the time dialog further down.
                    WorkTimerPanel(
                        runtime = session,
                        scopes = scopes,
                        sessionLoading = sessionLoading,
                        clientError = attempted && projectName.isBlank(),
                        workSegments = workSegments,
                        onWorkSegments = onWorkSegments,
                        requesterRef = workTarget,
                        onRetrySession = onRetrySession,
                        onPrimaryTimeClick = { primaryTimeTarget = it },
                    )
                    // Read-only project details, shown from the same scope list and session the
                    // other panels use.
                    ProjectInformationPanel(projectName, projectLocation, scopes, scopeId, session, sessionLoading)
                    // The panel can only open the scope picker by setting scopeMenu. The scope
                    // itself changes only through the dialogs below.
                    WorkPerformedPanel(scopes, scopeId, session, scopeMenu, { scopeMenu = it }, note, attempted, onNote)
                    QuantityExecutionPanel(
                        items = quantityPlan,
                        inputs = quantityInputs,
                        progressPercent = quantityProgressPercent,
                        attempted = attempted,
                        onInputs = onQuantityInputs,
                    )
                    // Removing an item goes through pendingRemoval and the confirmation dialog,
                    // never straight to onRemoveItem.
                    AdditionalWorkPanel(scopes, scopeId, focusAddedItem, onFocusedAdd = { focusAddedItem = true }, items, itemTarget, onItem, { pendingRemoval = it }, onAddItem)
                    // totalPhotos is passed separately; by default it is the sum, for example 3
                    // new photos plus 2 existing gives 5. The trailing lambda opens the preview
                    // dialog for the tapped photo.
                    PhotosPanel(existingPhotos, photos, attempted, photosAttempted, onAddPhoto, onRemovePhoto, totalPhotos) { previewPhoto = it }
                    ReportPreparationPanel(checks, checklist, checkTarget, onCheck)
                    ProblemsPanel(problems, onProblems)
                    CompletionPanel(completion, onCompletion)
                }
            }
            // Swallows touches while a request is running.
            if (busy) Box(Modifier.fillMaxSize().pointerInput(Unit) { awaitPointerEventScope { while (true) awaitPointerEvent().changes.forEach { it.consume() } } })
        }
        // The dialog needs at least one work segment. With an empty list nothing is shown, even
        // when a target is set.
        primaryTimeTarget?.let { start ->
            workSegments.firstOrNull()?.let { segment ->
                val value = if (start) {
                    segment.startedAt.ifBlank { session?.startedAt.orEmpty() }
                } else {
                    segment.endedAt.ifBlank { session?.endedAt.orEmpty() }
                }
                // Saving replaces the chosen time on the first segment only, then clears the
                // target so the dialog closes. Dismissing only clears the target.
                SegmentTimeDialog(
                    value = value,
                    session = session,
                    title = if (start) "Start pracy" else "Koniec pracy",
                    onDismiss = { primaryTimeTarget = null },
                    onSave = { updated ->
                        onWorkSegments(
                            workSegments.mapIndexed { index, item ->
                                when {
                                    // Every segment after the first is returned unchanged, so the
                                    // list keeps its size and order.
                                    index != 0 -> item
                                    start -> item.copy(startedAt = updated)
                                    else -> item.copy(endedAt = updated)
                                }
                            },
                        )
                        primaryTimeTarget = null
                    },
                )
            }
        }
        // The picker has only a cancel button. Tapping a row is what selects a scope or sends it
        // for confirmation.
        if (scopeMenu) {
            AlertDialog(
                onDismissRequest = { scopeMenu = false },
                confirmButton = {
                    OutlinedButton(
                        { scopeMenu = false },
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.White),
                        border = BorderStroke(1.dp, Line),
                        shape = Shape,
                    ) {
                        AnimatedIcon(PhosphorIcons.X, null, Modifier.size(15.dp))
                        Spacer(Modifier.width(6.dp))
                        Text("Anuluj")
                    }
                },
                title = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        AnimatedIcon(PhosphorIcons.ClipboardText, null, Modifier.size(18.dp))
                        Spacer(Modifier.width(7.dp))
                        Text("Zakres realizowanej pracy", fontSize = 16.sp)
                    }
                },
                text = {
                    val query = scopeSearch.trim()
                    val visible = scopes.filter { query.isBlank() || it.name.contains(query, true) }
                    Column(
                        Modifier
                            .heightIn(max = 430.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(7.dp),
                    ) {
                        // Any chosen scope, note, problems text, new photo or non-empty item field
                        // counts as entered content. Because a chosen scope counts too, switching
                        // away from any selected scope always asks for confirmation.
                        val hasEnteredContent = scopeId.isNotBlank() || note.isNotBlank() || problems.isNotBlank() || photos.isNotEmpty() || items.any {
                            it.description.isNotBlank() || it.quantity.isNotBlank() || it.unit.isNotBlank()
                        }
                        // The "other work" row and the filtered scope rows sit together in one
                        // card inside the scrolling, height-capped column.
                        Panel(
                            Modifier,
                        ) {
                            // A blank scopeId is how the "other work / unassigned" option is shown
                            // as selected.
                            val otherSelected = scopeId.isBlank()
                            // With no entered content, the blank scope is applied at once.
                            // Otherwise a blank pending scope is recorded and the picker closes,
                            // so the confirmation dialog takes over.
                            val onOther: () -> Unit = {
                                if (!hasEnteredContent) {
                                    onScope("")
                                    scopeMenu = false
                                } else if (pendingScope == null) {
                                    pendingScope = ""
                                    scopeMenu = false
                                }
                            }
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .heightIn(min = 36.dp)
                                    .background(if (otherSelected) Purple.copy(alpha = .13f) else Color.Transparent, Shape)
                                    .clickable(onClick = onOther)
                                    .padding(horizontal = 8.dp, vertical = 2.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The radio button and the whole row share the same handler, so
                                // tapping either does the same thing.
                                RadioButton(selected = otherSelected, onClick = onOther)
                                Spacer(Modifier.width(6.dp))
                                Column(Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
                                    Text(
                                        "Inna praca / bez przypisania",
                                        color = if (otherSelected) Color.White else Color(0xFFE5DEEE),
                                        fontSize = 13.sp,
                                        lineHeight = 18.sp,
                                    )
                                }
                            }
                            // Only scopes whose name contains the trimmed search text, ignoring
                            // case, are listed. A blank search lists all of them.
                            visible.forEach { scope ->
                                val selected = scope.id == scopeId
                                // Picking the scope that is already selected applies it directly
                                // with no prompt. For example, with scope A selected, tapping B
                                // sets pendingScope to B's id and closes the picker, and the
                                // confirmation dialog then calls onScope with B's id.
                                val onPick: () -> Unit = {
                                    if (!hasEnteredContent || scope.id == scopeId) {
                                        onScope(scope.id)
                                        scopeMenu = false
                                    } else if (pendingScope == null) {
                                        pendingScope = scope.id
                                        scopeMenu = false
                                    }
                                }
                                Row(
                                    Modifier
                                        .fillMaxWidth()
                                        .heightIn(min = 36.dp)
                                        .background(if (selected) Purple.copy(alpha = .13f) else Color.Transparent, Shape)
                                        .clickable(onClick = onPick)
                                        .padding(horizontal = 8.dp, vertical = 2.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    RadioButton(selected = selected, onClick = onPick)
                                    Spacer(Modifier.width(6.dp))
                                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
                                        Text(
                                            scope.name,
                                            color = if (selected) Color.White else Color(0xFFE5DEEE),
                                            fontSize = 13.sp,
                                            lineHeight = 18.sp,
                                        )
                                    }
                                }
                            }
                            // The hint appears only when a non-blank search matches nothing, not
                            // when the scope list itself is empty.
                            if (query.isNotBlank() && visible.isEmpty()) {
                                Text(
                                    "Zakres nie jest przypisany do aktualnej sesji pracy.", color = Muted, fontSize = 12.sp, lineHeight = 16.sp,
                                    modifier = Modifier.padding(9.dp, 8.dp),
                                )
                            }
                        }
                    }
                },
            )
        }
        // Confirming passes the pending id, which may be blank, to onScope and then clears it.
        // Cancelling or dismissing only clears it, so the current scope stays.
        if (pendingScope != null) {
            AlertDialog(
                onDismissRequest = { pendingScope = null },
                confirmButton = {
                    Button(
                        { pendingScope?.let { onScope(it) }; pendingScope = null },
                        colors = ButtonDefaults.buttonColors(containerColor = Purple, contentColor = Color.White),
                        shape = Shape,
                    ) {
                        AnimatedIcon(PhosphorIcons.CheckCircle, null, Modifier.size(15.dp))
                        Spacer(Modifier.width(6.dp))
                        Text("Wyczyść i zmień")
                    }
                },
                dismissButton = {
                    OutlinedButton(
                        { pendingScope = null },
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.White),
                        border = BorderStroke(1.dp, Line),
                        shape = Shape,
                    ) { Text("Anuluj") }
                },
                title = { Text("Zmiana zakresu pracy", fontSize = 17.sp) },
                text = { Text("Wybranie zakresu wyczyści usługi oraz treść raportu.", fontSize = 14.sp, lineHeight = 20.sp) },
            )
        }
        // Confirmation dialog for removing the item whose index is stored in pendingRemoval.
        if (pendingRemoval != null) {
            AlertDialog(
                onDismissRequest = { pendingRemoval = null },
                confirmButton = {
                    Button(
                        {
                            val index = pendingRemoval
                            // The index is checked against the current list before onRemoveItem is
                            // called, so an index that has gone out of range is skipped instead of
                            // throwing.
                            if (index != null && index in items.indices) onRemoveItem(index)
                            pendingRemoval = null
                            removedItem = index?.let { items.getOrNull(it) }
                        }, colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Black.copy(alpha = .65f), contentColor = Color.White,
                        ), shape = Shape,
                    ) {
                        AnimatedIcon(PhosphorIcons.CheckCircle, null, Modifier.size(15.dp))
                        Spacer(Modifier.width(6.dp))
                        Text("Potwierdź")
                    }
                },
                dismissButton = {
                    OutlinedButton(
                        { pendingRemoval = null },
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.White),
                        border = BorderStroke(1.dp, Line),
                        shape = Shape,
                    ) {
                        AnimatedIcon(PhosphorIcons.X, null, Modifier.size(14.dp))
                        Spacer(Modifier.width(6.dp))
                        Text("Anuluj")
                    }
                },
                title = { Text("Usunąć usługę z raportu?", fontSize = 17.sp) },
                text = { Text("Ta usługa zniknie z raportu oraz zostanie usunięta z produktów.", fontSize = 14.sp, lineHeight = 20.sp) },
            )
        }
        // Shows the chosen photo through Coil at full width in a 3:4 box. ContentScale.Fit keeps
        // the whole image visible without cropping.
        if (previewPhoto != null) {
            AlertDialog(
                onDismissRequest = { previewPhoto = null },
                confirmButton = { Button({ previewPhoto = null }, colors = ButtonDefaults.buttonColors(containerColor = Purple, contentColor = Color.White), shape = Shape) { Text("Zamknij") } },
                text = { AsyncImage(previewPhoto, null, Modifier.fillMaxWidth().aspectRatio(3f / 4f), contentScale = ContentScale.Fit) },
            )
        }
    }
}

/**
 * Card container: fillMaxWidth is added to the caller's modifier, and the content column gets a
 * vertical gradient, 10dp padding and 8dp spacing between children.
 */
@Composable
internal fun Panel(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) = Surface(modifier.fillMaxWidth(), shape = Shape, color = CardInk, border = BorderStroke(1.dp, Line.copy(alpha = .8f))) { Column(Modifier.background(Brush.verticalGradient(listOf(CardInk, Color(0xFF07101E)))).padding(10.dp), verticalArrangement = Arrangement.spacedBy(8.dp), content = content) }

/**
 * Icon tile: a 36dp box tinted with 14% of the colour, behind a 23dp icon in the full colour.
 */
@Composable
private fun Tile(icon: ImageVector, color: Color = Purple) = Box(Modifier.size(36.dp).background(color.copy(alpha = .14f), Shape), contentAlignment = Alignment.Center) { Icon(icon, null, Modifier.size(23.dp), tint = color) }

/**
 * Panel heading: a tile followed by a bold title and a muted subtitle. The text column takes all
 * remaining width.
 */
@Composable
internal fun Heading(icon: ImageVector, title: String, subtitle: String, color: Color = Purple) = Row(verticalAlignment = Alignment.CenterVertically) {
    Tile(icon, color); Spacer(Modifier.width(10.dp)); Column(Modifier.weight(1f)) {
        Text(title, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        Text(subtitle, color = Muted, fontSize = 12.sp)
    }
}

/**
 * Small label whose border uses the colour at 60% alpha and whose fill uses it at 8%, both with
 * 8dp corners.
 */
@Composable
internal fun Badge(text: String, color: Color) = Text(text, color = color, fontSize = 11.sp, fontWeight = FontWeight.Bold, modifier = Modifier
    .border(1.dp, color.copy(alpha = .6f), RoundedCornerShape(8.dp))
    .background(color.copy(alpha = .08f), RoundedCornerShape(8.dp))
    .padding(8.dp, 6.dp))

/**
 * Selectable box with a 48dp minimum height. When disabled it cannot be clicked, but it keeps the
 * look set by selected.
 */
@Composable
private fun StatusChoice(text: String, selected: Boolean, enabled: Boolean, modifier: Modifier, onClick: () -> Unit) = Box(modifier
    .heightIn(min = 48.dp)
    .border(1.dp, if (selected) Purple else Line, Shape)
    .background(if (selected) Purple.copy(alpha = .23f) else FieldInk, Shape)
    .clickable(enabled = enabled, onClick = onClick)
    .padding(8.dp), contentAlignment = Alignment.Center) { Text(text, color = if (selected) Color.White else Muted, fontSize = 11.sp) }

/**
 * Themed outlined text field. When error is true the supporting line always shows the fixed
 * describe-the-work message, replacing any supporting text. Multi-line fields grow up to 8 lines
 * and single-line ones up to 3; for example, minLines = 4 allows 4 to 8 lines.
 */
@Composable
internal fun Field(value: String, onValue: (String) -> Unit, label: String, placeholder: String, minLines: Int = 1, error: Boolean = false, supporting: String? = null, modifier: Modifier = Modifier) = OutlinedTextField(value, onValue, modifier.fillMaxWidth(), label = { Text(label, fontSize = 14.sp) }, placeholder = { Text(placeholder, fontSize = 14.sp) }, supportingText = if (error || supporting != null) ({ Text(if (error) "Opisz wykonane czynności." else supporting.orEmpty()) }) else null, isError = error, minLines = minLines, maxLines = if (minLines > 1) 8 else 3, shape = Shape, colors = fieldColors())

/**
 * The container colour is the same focused and unfocused, so only the border and label colours
 * change on focus.
 */
@Composable
internal fun fieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(focusedContainerColor = FieldInk, unfocusedContainerColor = FieldInk, focusedBorderColor = Purple, unfocusedBorderColor = Line, unfocusedLabelColor = Muted, unfocusedPlaceholderColor = Muted)

/**
 * Uses the theme's error colour, which inside FinalReportScreen is the darkColorScheme default.
 */
@Composable
internal fun ErrorText(text: String) = Text(text, color = MaterialTheme.colorScheme.error, fontSize = 13.sp)

/**
 * Bordered cell that shows an ISO-8601 instant as a time line and a date line in the device's time
 * zone.
 */
@Composable
internal fun TimeCell(label: String, timestamp: String?, modifier: Modifier) = Column(modifier.border(1.dp, Line, Shape).padding(8.dp)) {
    Text(label, color = Muted, fontSize = 11.sp, lineHeight = 16.sp)
    // A null or unparseable timestamp becomes null instead of throwing, and then both text lines
    // below show their fallbacks.
    val parsed = timestamp?.let { runCatching { Instant.parse(it).atZone(ZoneId.systemDefault()) }.getOrNull() }
    // The time uses a 24-hour clock with seconds, with a dash when there is no value.
    Text(parsed?.format(DateTimeFormatter.ofPattern("HH:mm:ss")) ?: "—", fontSize = 14.sp, lineHeight = 22.sp)
    // Without a parsed value, the date line shows the session-in-progress text in its place.
    Text(parsed?.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) ?: "Sesja trwa", color = Muted, fontSize = 10.sp, lineHeight = 14.sp)
}

/**
 * Formats seconds as zero-padded hours, minutes and seconds, with hours not wrapped at a day. For
 * example, 3725 gives 1 h (3725 / 3600), then 125 s left, so 2 min and 5 s, shown as "01:02:05".
 * 90000 gives "25:00:00".
 */
internal fun duration(seconds: Long) = String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60)
