/*
 * Panels of the final work report screen. Each panel takes its values and callbacks as parameters
 * and reports edits back through those callbacks rather than holding report data itself. Limits
 * are applied before a value leaves a panel: the work description is cut to 1000 characters and
 * problems to 500, and the add-photo button turns off at 20 photos in total. Panels the screen
 * scrolls to wrap their Panel in bringIntoViewRequester, which relies on the file-level opt-in to
 * experimental foundation APIs. The private ForwardingState lets AdditionalWorkPanel pass plain
 * callbacks where FinalReportItemsPanel expects MutableState.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package pl.cytevex.app.report

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.Assignment
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material.icons.outlined.AddAPhoto
import androidx.compose.material.icons.outlined.Autorenew
import androidx.compose.material.icons.outlined.Business
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material.icons.outlined.ReportProblem
import androidx.compose.material.icons.outlined.Save
import androidx.compose.material.icons.outlined.Straighten
import androidx.compose.material.icons.outlined.TaskAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pl.cytevex.app.data.ProjectWorkScope
import pl.cytevex.app.data.repositories.ReportSessionRuntime
import pl.cytevex.app.tasks.ReportQuantityEditor
import pl.cytevex.app.tasks.ReportQuantityInput
import pl.cytevex.app.tasks.TaskQuantityItem
import pl.cytevex.app.tasks.TaskQuantityProgress

/** The panels of FinalReportScreen, top to bottom, built from the report package's pieces. */

/** The icon names the screen uses, as the Material icons that stand for them. */
internal object PhosphorIcons {
    /**
     * Each property is only an alias for a Material icon, so changing a line here changes the icon
     * for every use of that name.
     */
    val FloppyDisk = Icons.Outlined.Save
    val SpinnerGap = Icons.Outlined.Autorenew
    val PaperPlaneTilt = Icons.AutoMirrored.Outlined.Send
    val CheckCircle = Icons.Outlined.CheckCircle
    val X = Icons.Outlined.Close
    val ClipboardText = Icons.AutoMirrored.Outlined.Assignment
}

/**
 * Forwards its three arguments straight to Icon and adds no behaviour of its own.
 */
@Composable
internal fun AnimatedIcon(icon: ImageVector, contentDescription: String?, modifier: Modifier = Modifier) =
    Icon(icon, contentDescription, modifier)

/** Back, the project's name and the notifications bell, dotted while something is unread. */
@Composable
internal fun ProjectTaskHeader(projectName: String, session: ReportSessionRuntime?, onBack: () -> Unit, onNotifications: () -> Unit, unread: Boolean) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, "Wstecz") }
        Column(Modifier.weight(1f)) {
            Text("Raport końcowy", fontSize = 20.sp, fontWeight = FontWeight.Bold)
            // A blank project name shows the loading text in its place.
            Text(projectName.ifBlank { "Wczytywanie projektu…" }, color = Muted, fontSize = 13.sp)
            // The finished line needs a non-null session whose status is exactly "FINISHED"; with
            // a null session the comparison is simply false.
            if (session?.status == "FINISHED") Text("Sesja pracy zakończona", color = Green, fontSize = 12.sp)
        }
        IconButton(onNotifications) {
            Box {
                Icon(Icons.Outlined.Notifications, "Powiadomienia")
                // The 8 dp purple dot sits in the top-end corner of the bell's Box and is drawn
                // only while unread is true.
                if (unread) Box(Modifier.size(8.dp).align(Alignment.TopEnd).background(Purple, CircleShape))
            }
        }
    }
}

/** The registered hours and, under them, the work segments; the first segment's times sit in the header. */
@Composable
internal fun WorkTimerPanel(
    runtime: ReportSessionRuntime?,
    scopes: List<ProjectWorkScope>,
    sessionLoading: Boolean,
    clientError: Boolean,
    workSegments: List<ReportWorkSegment>,
    onWorkSegments: (List<ReportWorkSegment>) -> Unit,
    requesterRef: BringIntoViewRequester,
    onRetrySession: () -> Unit,
    onPrimaryTimeClick: (Boolean) -> Unit,
) = Panel(Modifier.bringIntoViewRequester(requesterRef)) {
    // The header content gets the loading flag, the retry callback and the segments, and clicks on
    // the first segment's times go back through onPrimaryTimeClick.
    FinalReportPanelContent(sessionLoading, runtime, onRetrySession, workSegments, false, onPrimaryTimeClick)
    if (clientError) ErrorText("Nie potwierdzono projektu raportu.")
    // With no runtime or an empty segment list the editor is left out entirely, and only the
    // header content and any client error show.
    if (runtime != null && workSegments.isNotEmpty()) {
        ReportWorkSegmentsEditor(workSegments, runtime, scopes, false, clientError, onWorkSegments, primaryTimeInHeader = true)
    }
}

@Composable
internal fun ProjectInformationPanel(
    projectName: String,
    projectLocation: String,
    scopes: List<ProjectWorkScope>,
    scopeId: String,
    session: ReportSessionRuntime?,
    sessionLoading: Boolean,
) = Panel {
    Heading(Icons.Outlined.Business, "Informacje o projekcie", projectName.ifBlank { "Projekt" }, Cyan)
    if (projectLocation.isNotBlank()) Text(projectLocation, color = Muted, fontSize = 13.sp)
    // The scope name is looked up by id; a scopeId that matches no scope, such as a blank one,
    // shows "nie wybrano" (not chosen).
    Text("Zakres: ${scopes.firstOrNull { it.id == scopeId }?.name ?: "nie wybrano"}", fontSize = 13.sp)
    Text(
        when {
            // Loading is checked first, so a session left over from an earlier fetch still shows
            // "Pobieranie sesji…" until loading ends; only after that does the date of
            // session.startedAt appear, as dd.MM.yyyy.
            sessionLoading -> "Pobieranie sesji…"
            session == null -> "Sesja niedostępna"
            else -> "Data pracy: ${reportReviewTimestamp(session.startedAt, "dd.MM.yyyy")}"
        },
        color = Muted, fontSize = 13.sp,
    )
}

/** The report's scope (chosen in the screen's scope menu) and the description of the work. */
@Composable
internal fun WorkPerformedPanel(
    scopes: List<ProjectWorkScope>,
    scopeId: String,
    session: ReportSessionRuntime?,
    scopeMenu: Boolean,
    onScopeMenu: (Boolean) -> Unit,
    note: String,
    attempted: Boolean,
    onNote: (String) -> Unit,
) = Panel {
    Heading(Icons.Outlined.Description, "Wykonana praca", "Podsumuj cały wykonany zakres")
    Text("Zakres prac projektu *", fontSize = 14.sp)
    // The button toggles the menu by passing the negated flag and stays disabled while there is no
    // session.
    OutlinedButton(
        onClick = { onScopeMenu(!scopeMenu) },
        modifier = Modifier.fillMaxWidth().heightIn(min = 54.dp),
        enabled = session != null,
        shape = Shape,
        border = BorderStroke(1.dp, if (attempted && scopeId.isBlank()) MaterialTheme.colorScheme.error else Line),
        content = { ScopeButtonContent(scopes, scopeId) },
    )
    // The same condition, attempted with a blank scopeId, also turns the button's border to the
    // theme's error colour, so the message and the red outline always appear together.
    if (attempted && scopeId.isBlank()) ErrorText("Wybierz zakres prac projektu.")
    // The callback receives at most 1000 characters, so pasting 1200 keeps the first 1000. The
    // counter shows note.length/1000, and the field is flagged only after an attempt while the
    // note is blank.
    Field(note, { onNote(it.take(1000)) }, "Opis wykonanych czynności *", "Wpisz opis wykonanych czynności…", 2, attempted && note.isBlank(), supporting = "${note.length}/1000")
}

/** The task's quantity plan: what was reported so far and what this report adds. */
@Composable
internal fun QuantityExecutionPanel(
    items: List<TaskQuantityItem>,
    inputs: List<ReportQuantityInput>,
    progressPercent: Int?,
    attempted: Boolean,
    onInputs: (List<ReportQuantityInput>) -> Unit,
) {
    // Returning before Panel means nothing at all is drawn when there is neither a plan item nor
    // an input; one entry in either list is enough to show the panel.
    if (items.isEmpty() && inputs.isEmpty()) return
    Panel {
        Heading(Icons.Outlined.Straighten, "Wykonanie ilościowe", "Ilości wykonane w tym raporcie", Green)
        TaskQuantityProgress(items, progressPercent, compact = true)
        ReportQuantityEditor(items, inputs, true, onInputs)
    }
}

/** The measured items (FinalReportItemsPanel); a removal is confirmed by the screen's dialog. */
@Composable
internal fun AdditionalWorkPanel(
    scopes: List<ProjectWorkScope>,
    scopeId: String,
    focusAddedItem: Boolean,
    onFocusedAdd: () -> Unit,
    items: List<ReportMeasuredItem>,
    itemTarget: BringIntoViewRequester,
    onItem: (Int, ReportMeasuredItem) -> Unit,
    onRemoveItem: (Int) -> Unit,
    onAddItem: () -> Unit,
) {
    // The items panel clears its focus flag once the new row has focus; setting it is reported.
    val focus = remember { mutableStateOf(focusAddedItem) }
    // Reading this state always gives null. Writing an index calls onRemoveItem with it, and
    // writing null does nothing. Because it is keyed on onRemoveItem, the adapter is rebuilt only
    // when that callback changes.
    val removal = remember(onRemoveItem) { ForwardingState<Int?>(null) { index -> index?.let(onRemoveItem) } }
    Panel(Modifier.bringIntoViewRequester(itemTarget)) {
        // A new ForwardingState is built on each recomposition from focus.value. A write stores
        // the flag in focus and calls onFocusedAdd only when the flag is true.
        // FinalReportItemsPanel returns content that is invoked with the Panel's scope as
        // receiver.
        FinalReportItemsPanel(
            items, itemTarget, ForwardingState(focus.value) { focus.value = it; if (it) onFocusedAdd() }, false, false,
            onItem, onRemoveItem, onAddItem, removal, remember { mutableStateOf(null) },
        ).invoke(this)
    }
}

/** A state whose reads give [current] and whose writes go to [onSet]. */
private class ForwardingState<T>(private val current: T, private val onSet: (T) -> Unit) : MutableState<T> {
    /**
     * The getter returns the value captured at construction, never the last one set, so a write
     * becomes visible only after the caller recomposes and builds a new ForwardingState with the
     * updated value.
     */
    override var value: T
        get() = current
        set(value) = onSet(value)
    /**
     * These let callers destructure as val (value, setter) = state, which gives the captured value
     * and onSet itself.
     */
    override fun component1(): T = current
    override fun component2(): (T) -> Unit = onSet
}

@Composable
internal fun PhotosPanel(
    existingPhotos: Int,
    photos: List<String>,
    attempted: Boolean,
    photosAttempted: Boolean,
    onAddPhoto: () -> Unit,
    onRemovePhoto: (Int) -> Unit,
    totalPhotos: Int,
    onPreview: (String) -> Unit,
) = Panel {
    Heading(Icons.Outlined.PhotoCamera, "Zdjęcia", "Dokumentacja zdjęciowa • $totalPhotos/20", Cyan)
    if (existingPhotos > 0) Text("Zapisane w raporcie: $existingPhotos", color = Muted, fontSize = 12.sp)
    photos.forEachIndexed { index, photo ->
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The thumbnail is cropped into a 64 dp square, and tapping it passes the same photo
            // string to onPreview.
            AsyncImage(photo, "Zdjęcie ${index + 1}", Modifier.size(64.dp).clickable { onPreview(photo) }, contentScale = ContentScale.Crop)
            Text("Zdjęcie ${index + 1}", Modifier.weight(1f).padding(start = 10.dp), fontSize = 13.sp)
            // The remove action and the icon content are both built for this row's index; the
            // icon's content is invoked right away inside the button.
            IconButton(RemovePhotoAction(onRemovePhoto, index)) { DeletePhotoIcon(index, photosAttempted)() }
        }
    }
    // totalPhotos comes from the caller rather than from photos.size, and the button disables once
    // it reaches 20: at 19 a photo can still be added, at 20 it cannot.
    OutlinedButton(onAddPhoto, Modifier.fillMaxWidth().heightIn(min = 48.dp), enabled = totalPhotos < 20, shape = Shape, border = BorderStroke(1.dp, Line)) {
        Icon(Icons.Outlined.AddAPhoto, null, Modifier.size(20.dp))
        Text("Dodaj zdjęcie", Modifier.padding(start = 8.dp), color = Color.White)
    }
}

/** The checklist before sending (ChecklistPanel). */
@Composable
internal fun ReportPreparationPanel(checks: List<String>, checklist: Int, checkTarget: BringIntoViewRequester, onCheck: (Int) -> Unit) =
    Panel(Modifier.bringIntoViewRequester(checkTarget)) { ChecklistPanel(checks, false, checklist, onCheck) }

@Composable
internal fun ProblemsPanel(problems: String, onProblems: (String) -> Unit) = Panel {
    Heading(Icons.Outlined.ReportProblem, "Uwagi i problemy", "Opcjonalnie", Color(0xFFFFB62F))
    // Input is cut to 500 characters, and since the field is optional it is never flagged as an
    // error.
    Field(problems, { onProblems(it.take(500)) }, "Uwagi lub problemy (opcjonalnie)", "Wpisz uwagi lub problemy…", 1)
}

@Composable
internal fun CompletionPanel(completion: Int, onCompletion: (Int) -> Unit) = Panel {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Outlined.TaskAlt, null, Modifier.size(24.dp), tint = Green)
        Text("Status", Modifier.weight(1f).padding(start = 8.dp), fontSize = 14.sp)
        // The status is "finished" only at exactly 100; every other value shows "in progress".
        Badge(if (completion == 100) "Zakończone" else "W trakcie", Purple)
    }
    Text("$completion%", color = Green, fontSize = 28.sp, fontWeight = FontWeight.Bold)
    // The Int completion becomes a float on a 0 to 100 range. Changes go through
    // RoundingSliderListener, remembered per onCompletion so one listener lasts until the callback
    // changes. The slider's semantics block calls ScopeProgressDescription.
    Slider(
        value = completion.toFloat(),
        onValueChange = remember(onCompletion) { RoundingSliderListener(onCompletion) },
        modifier = Modifier.fillMaxWidth().semantics { ScopeProgressDescription() },
        valueRange = 0f..100f,
        colors = SliderDefaults.colors(thumbColor = Green, activeTrackColor = Green),
    )
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text("0%", color = Muted, fontSize = 12.sp)
        Text("100%", color = Muted, fontSize = 12.sp)
    }
}

/** The labels of the scope picker: its search field and the buttons of the change confirmation. */
@Composable
internal fun ScopeSearchLabel() = Text("Szukaj zakresu")

@Composable
internal fun ScopeDismissLabel() = Text("Anuluj")

@Composable
internal fun ScopeConfirmLabel() = Text("Wyczyść i zmień")
