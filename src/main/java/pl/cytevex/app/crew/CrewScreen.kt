/*
 * Builds the foreman's crew screen from CrewViewModel state. CrewScreen collects the state and
 * tells the model through setActive whether the screen is resumed. It lays out a lazy list with
 * attendance, up to five members and up to three tasks. Two bottom sheets can sit on top: one
 * chosen by the local sheet key and drawn by CrewSheet, and one shown whenever the model holds a
 * member detail, drawn by MemberDetail. Both sheets share messageDraft, and openChat moves from
 * the detail sheet to the message sheet by closing the detail, setting the draft and setting the
 * key.
 */
package pl.cytevex.app.crew

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import pl.cytevex.app.network.ApiTask
import pl.cytevex.app.tasks.taskStatusLabel

/**
 * The internal colours are visible across the module; the two private ones below serve only this
 * file.
 */
internal val crewAmber = Color(0xFFE6B34D)
internal val crewBlue = Color(0xFF62B4ED)
internal val crewViolet = Color(0xFF9A6BFF)
internal val crewMuted = Color(0xFFB7C2CF)
private val crewPanel = Color(0xFF101524)
private val crewRed = Color(0xFFF0667E)

/**
 * The foreman's crew: today's hours of each member (polled while the screen is resumed), a member's
 * sessions, the crew's open tasks and messages to the crew's project conversations. One sheet is
 * open at a time, named by [sheet]'s key.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CrewScreen(
    modifier: Modifier,
    model: CrewViewModel,
    unreadNotifications: Boolean,
    onNotifications: () -> Unit,
    onPlan: () -> Unit,
    onTask: (String) -> Unit,
    onOpenChat: (conversationId: String, draft: String) -> Unit,
) {
    // The State itself, not just its value, is handed to the item helpers so they read it where
    // they draw; current below is the snapshot this composition branches on.
    val state = model.state.collectAsState()
    // Key of the open sheet, null when none is open. It is held with plain remember, so an open
    // sheet is lost when the activity is recreated, whereas messageDraft uses rememberSaveable and
    // keeps the typed text.
    val sheet = remember { mutableStateOf<String?>(null) }
    val menu = remember { mutableStateOf(false) }
    val messageDraft = rememberSaveable { mutableStateOf("") }
    val owner = LocalLifecycleOwner.current
    // Keyed on owner and model, so a new owner or model re-registers the observer. addObserver
    // brings a new observer up to the lifecycle's current state, so on an already resumed screen
    // ON_RESUME arrives at once and setActive(true) is called without waiting for the next resume.
    DisposableEffect(owner, model) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) model.setActive(true)
            if (event == Lifecycle.Event.ON_PAUSE) model.setActive(false)
        }
        owner.lifecycle.addObserver(observer)
        // What happens when the effect leaves composition or its keys change is decided by
        // LifecycleDisposable, which gets the same lifecycle, observer and model.
        LifecycleDisposable(owner.lifecycle, observer, model)
    }
    val current = state.value
    Column(modifier.background(Color(0xFF050711))) {
        Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp, top = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("Brygada", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                // A blank crew name falls back to a fixed label.
                Text(current.crewName.ifBlank { "Ekipa" }, color = crewMuted, fontSize = 12.sp)
            }
            Box {
                // Both calls return content that is invoked with this Box's scope; the badge is
                // drawn second, so it lies over the button.
                NotificationsButton(onNotifications)(this)
                UnreadBadge(unreadNotifications)(this)
            }
            Box {
                IconButton(onClick = OpenMenu(menu)) { Icon(Icons.Default.MoreVert, "Menu", tint = Color.White) }
                DropdownMenu(expanded = menu.value, onDismissRequest = CloseMenu(menu)) { CrewMenuContent(sheet, model, menu)(this) }
            }
        }
        // Each poll sets loading again; the bar shows it without hiding the last data.
        if (current.loading) LinearProgressIndicator(Modifier.fillMaxWidth(), color = crewViolet)
        LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item { CrewUpdatedLabel(state)(this) }
            // The context error is listed even when no crew is known, because every item below
            // requires a crewId.
            current.contextError?.let { message -> item { CrewErrorItem(message, model)(this) } }
            // Without a crew id the list holds only the update label and any context error.
            if (current.crewId != null) {
                item { CrewScreenAttendanceItem(sheet, state)(this) }
                item { CrewActionsItem(state, onPlan, sheet, model, messageDraft) }
                current.hoursError?.let { message -> item { CrewErrorBanner(message, model)(this) } }
                item { CrewScreenMembersItem(sheet, state)(this) }
                // Only the first five members are listed inline; the members sheet shows all of
                // them. Keys come from MemberKeyFunction, and LazyColumn requires every key in the
                // list to be unique.
                items(current.members.take(5), key = MemberKeyFunction) { person -> CrewMemberRow(person, Modifier.padding(horizontal = 14.dp), OpenMemberAction(model, person)) }
                item { CrewTasksItem(sheet, state) }
                current.tasksError?.let { message -> item { CrewErrorBanner(message, model)(this) } }
                // The empty note requires tasksAvailable, so a task list that failed or has not
                // loaded yet is not shown as having no tasks.
                if (current.tasksAvailable && current.tasks.isEmpty()) item { Text("Brak bieżących zadań", Modifier.padding(horizontal = 16.dp), color = crewMuted) }
                // At most three tasks are shown inline; the "task-" prefix keeps these keys apart
                // from the keys of other items that do not use it.
                items(current.tasks.take(3), key = { "task-" + it.id }) { task -> CrewTaskItem(task, state, onTask)(this) }
            }
        }
    }
    // Dismissing clears the key; the sheet's own tap handlers also clear it before they navigate
    // or open another sheet.
    sheet.value?.let { key ->
        ModalBottomSheet(onDismissRequest = { sheet.value = null }, containerColor = crewPanel) {
            Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                CrewSheet(key, state, model, sheet, messageDraft, onTask, onOpenChat)
            }
        }
    }
    // This sheet follows the model's detail rather than local state, so it opens after openMember
    // and closes through closeMember, both on dismissal and from openChat.
    current.detail?.let { detail ->
        ModalBottomSheet(onDismissRequest = model::closeMember, containerColor = crewPanel) {
            Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                MemberDetail(detail, current, model, sheet, messageDraft)
            }
        }
    }
}

/**
 * Draws the body of the sheet named by key; it reads state.value, so the content updates when a
 * poll changes the state.
 */
@Composable
private fun CrewSheet(
    key: String,
    state: State<CrewUiState>,
    model: CrewViewModel,
    sheet: MutableState<String?>,
    messageDraft: MutableState<String>,
    onTask: (String) -> Unit,
    onOpenChat: (String, String) -> Unit,
) {
    val current = state.value
    when (key) {
        "members", "attendance" -> {
            Text(if (key == "members") "Pracownicy brygady" else "Obecność dziś", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // The members and attendance keys show the same full member list under different
            // titles. A tap clears the key before openMember, so the detail sheet replaces this
            // one instead of stacking on it.
            current.members.forEach { person -> CrewMemberRow(person, Modifier, { sheet.value = null; model.openMember(person.id) }) }
        }
        "tasks" -> {
            Text("Bieżące zadania", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // The project name is looked up by id among the crew's projects; when none matches,
            // CrewTaskCard shows the raw projectId instead.
            current.tasks.forEach { task ->
                CrewTaskCard(task, current.projects.firstOrNull { it.id == task.projectId }?.name, Modifier) { sheet.value = null; onTask(task.id) }
            }
        }
        "info" -> {
            Text("Informacje o ekipie", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text(current.crewName, color = Color.White)
            Text("Pracownicy: ${current.memberCount}", color = crewMuted)
            current.projects.forEach { Text("${it.code} · ${it.name}", color = crewMuted) }
            Text("Strefa czasu: ${current.timezoneId}", color = crewMuted)
        }
        "message" -> {
            // The crew's project conversations are read each time the sheet opens.
            LaunchedEffect(Unit) { model.loadConversations() }
            Text("Wiadomość do ekipy", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // The field edits the shared messageDraft, so the text stays when the sheet is closed
            // and reopened, and openChat can prefill it.
            OutlinedTextField(messageDraft.value, { messageDraft.value = it }, Modifier.fillMaxWidth(), label = { Text("Treść wiadomości") }, minLines = 2)
            Text("Wybierz rozmowę projektu", color = crewMuted, fontSize = 12.sp)
            if (current.chatsLoading) LinearProgressIndicator(Modifier.fillMaxWidth(), color = crewViolet)
            current.chatsError?.let { Text(it, color = crewRed) }
            // The empty note shows only after loading has ended without an error, so it never
            // appears next to the progress bar or the error text.
            if (!current.chatsLoading && current.chatsError == null && current.conversations.isEmpty()) Text("Brak rozmów projektów brygady", color = crewMuted)
            // A tap closes the sheet and passes the conversation id with the current draft; the
            // draft itself is not cleared here.
            current.conversations.forEach { conversation ->
                Row(
                    Modifier.fillMaxWidth().background(crewViolet.copy(alpha = 0.1f), RoundedCornerShape(10.dp))
                        .clickable { sheet.value = null; onOpenChat(conversation.id, messageDraft.value) }.padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(conversation.name, color = Color.White, fontWeight = FontWeight.SemiBold)
                        conversation.project?.let { Text(it.name, color = crewMuted, fontSize = 12.sp) }
                    }
                    // A count of zero or less shows nothing.
                    if (conversation.unreadCount > 0) Text("${conversation.unreadCount}", color = crewViolet, fontWeight = FontWeight.Bold)
                }
            }
        }
        else -> {
            // Any key not matched above falls through to this informational text.
            Text("Dodaj pracownika", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text("Skład brygady zmienia biuro w panelu platformy.", color = crewMuted)
        }
    }
}

/**
 * Shows a member's sessions from the detail state next to today's figures from the member list;
 * either source may be partly missing.
 */
@Composable
private fun MemberDetail(detail: CrewMemberDetailState, state: CrewUiState, model: CrewViewModel, sheet: MutableState<String?>, messageDraft: MutableState<String>) {
    // The member may be absent from the list, for example after a poll removed them. person is
    // then null, and the list-based fields show a dash and the no-data label.
    val person = state.members.firstOrNull { it.id == detail.employeeId }
    // The detail's name wins; if neither source has a name, it is empty and the message button
    // prefills just "@ ".
    val name = detail.data?.displayName ?: person?.displayName.orEmpty()
    Text(name, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    (detail.data?.jobTitle ?: person?.jobTitle)?.let { Text(it, color = crewMuted) }
    Text("Dziś: ${crewDuration(person?.todaySeconds)} · ${statusLabel(person?.status)}", color = crewMuted)
    if (detail.loading) LinearProgressIndicator(Modifier.fillMaxWidth(), color = crewViolet)
    detail.error?.let { Text(it, color = crewRed) }
    detail.data?.let { data ->
        if (data.sessions.isEmpty()) Text("Brak sesji pracy dzisiaj", color = crewMuted)
        data.sessions.forEach { session ->
            Column(Modifier.fillMaxWidth().background(Color.White.copy(alpha = 0.04f), RoundedCornerShape(10.dp)).padding(10.dp)) {
                // An open session has no endedAt and reads as running until now. Both times go
                // through crewTime, which shows the raw text if parsing fails.
                Text("${crewTime(session.startedAt, state.timezoneId)}–${session.endedAt?.let { crewTime(it, state.timezoneId) } ?: "teraz"} · ${crewDuration(session.workedSeconds)}", color = Color.White)
                // With neither a project nor a task the join is empty, and ifBlank supplies the
                // no-project label.
                Text(listOfNotNull(session.projectName, session.taskName).joinToString(" · ").ifBlank { "Bez projektu" }, color = crewMuted, fontSize = 12.sp)
                Text("${statusLabel(session.status)} · raport: ${approvalLabel(session.approvalStatus)}", color = crewMuted, fontSize = 12.sp)
            }
        }
    }
    // Moves to the message sheet with the member mentioned in the draft, as "@" plus the name plus
    // a trailing space for the text that follows.
    Button(onClick = { openChat(model, messageDraft, sheet, "@$name ") }, colors = ButtonDefaults.buttonColors(containerColor = crewViolet)) { Text("Napisz wiadomość") }
}

/**
 * Opens the message sheet with draft in the field; a member's detail is closed first.
 */
internal fun openChat(model: CrewViewModel, messageDraft: MutableState<String>, sheet: MutableState<String?>, draft: String) {
    // The detail is closed first so its sheet does not stay under the message sheet; the draft
    // then overwrites whatever was typed before.
    model.closeMember()
    messageDraft.value = draft
    sheet.value = "message"
}

/**
 * An ISO instant as "HH:mm" in the crew's zone; a value that does not parse is shown as it is.
 */
internal fun crewTime(value: String, timezoneId: String): String = runCatching {
    // An unknown zone id throws from ZoneId.of and is caught the same way as an unparsable
    // instant, so either failure returns value unchanged.
    DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.of(timezoneId)).format(Instant.parse(value))
}.getOrDefault(value)

/**
 * 5400 gives "1:30 h"; unknown is a dash.
 */
private fun crewDuration(seconds: Long?): String = seconds?.let { "%d:%02d h".format(it / 3600, it / 60 % 60) } ?: "—"

/**
 * Finished and completed share one label; a status not listed here is shown as received.
 */
private fun statusLabel(status: String?) = when (status) {
    "ACTIVE" -> "W pracy"
    "PAUSED" -> "Przerwa"
    "OFFLINE" -> "Poza pracą"
    "FINISHED", "COMPLETED" -> "Zakończona"
    null -> "Brak danych"
    else -> status
}

/**
 * A status outside the map is shown as received.
 */
private fun approvalLabel(status: String) = mapOf("NO_REPORT" to "brak", "SUBMITTED" to "do akceptacji", "APPROVED" to "zaakceptowany", "RETURNED" to "zwrócony")[status] ?: status

/**
 * A tappable row showing initials, name, job and project, status and today's time. The status
 * colour follows person.active, not the status text.
 */
@Composable
private fun CrewMemberRow(person: CrewPersonUi, modifier: Modifier, onClick: () -> Unit) {
    Row(
        modifier.fillMaxWidth().background(crewPanel, RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Box(Modifier.size(36.dp).background(crewBlue.copy(alpha = 0.18f), CircleShape), contentAlignment = Alignment.Center) {
            Text(person.initials, color = crewBlue, fontWeight = FontWeight.Bold)
        }
        Column(Modifier.weight(1f)) {
            Text(person.displayName, color = Color.White, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // With no job title and no project, the second line is empty.
            Text(listOfNotNull(person.jobTitle, person.projectName).joinToString(" · "), color = crewMuted, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(statusLabel(person.status), color = if (person.active) Color(0xFF67D29A) else crewMuted, fontSize = 12.sp)
            Text(crewDuration(person.todaySeconds), color = Color.White, fontSize = 12.sp)
        }
    }
}

/**
 * An error banner whose retry button calls onRetry.
 */
@Composable
internal fun CrewError(message: String, onRetry: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 14.dp).background(crewRed.copy(alpha = 0.12f), RoundedCornerShape(12.dp)).padding(start = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(message, Modifier.weight(1f), color = crewRed, fontSize = 12.sp)
        TextButton(onClick = onRetry) { Text("Ponów", color = crewRed) }
    }
}

@Composable
internal fun CrewSectionTitle(title: String, actionLabel: String, onAction: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        TextButton(onClick = onAction) { Text(actionLabel, color = crewViolet) }
    }
}

/**
 * A quick-action tile; a disabled tile is dimmed and ignores taps, detail is a small second line.
 */
@Composable
internal fun CrewAction(
    title: String,
    icon: ImageVector,
    tint: Color,
    modifier: Modifier,
    enabled: Boolean,
    primary: Boolean,
    detail: String?,
    onClick: () -> Unit,
) {
    // The background strength follows primary, while the border, icon and title fade with enabled;
    // clickable with enabled set to false ignores taps.
    Column(
        modifier.background(tint.copy(alpha = if (primary) 0.14f else 0.05f), RoundedCornerShape(12.dp))
            .border(1.dp, tint.copy(alpha = if (enabled) 0.45f else 0.15f), RoundedCornerShape(12.dp))
            .clickable(enabled = enabled, onClick = onClick).padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Icon(icon, null, Modifier.size(22.dp), tint = tint.copy(alpha = if (enabled) 1f else 0.4f))
        Text(title, color = Color.White.copy(alpha = if (enabled) 1f else 0.5f), fontSize = 11.sp, lineHeight = 13.sp)
        detail?.let { Text(it, color = crewMuted, fontSize = 9.sp) }
    }
}

/**
 * Three figures in one row. A null active or recorded count shows a dash, for example "— / 8" when
 * the recorded count is unknown for a crew of eight; memberCount always shows a number.
 */
@Composable
internal fun AttendanceCard(state: CrewUiState, modifier: Modifier, onOpen: () -> Unit) {
    Column(modifier.fillMaxWidth().background(crewPanel, RoundedCornerShape(14.dp)).clickable(onClick = onOpen).padding(14.dp)) {
        Text("Obecność dziś", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Row(Modifier.fillMaxWidth().padding(top = 8.dp)) {
            AttendanceMetric("W pracy", state.activeCount?.toString() ?: "—", Modifier.weight(1f))
            AttendanceMetric("Z czasem dziś", "${state.recordedTodayCount ?: "—"} / ${state.memberCount}", Modifier.weight(1f))
            AttendanceMetric("Łączny czas", crewDuration(state.todaySeconds), Modifier.weight(1f))
        }
    }
}

@Composable
private fun AttendanceMetric(label: String, value: String, modifier: Modifier) {
    Column(modifier) {
        Text(value, color = crewAmber, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        Text(label, color = crewMuted, fontSize = 11.sp)
    }
}

@Composable
internal fun CrewTaskCard(task: ApiTask, projectName: String?, modifier: Modifier, onClick: () -> Unit) {
    Column(modifier.fillMaxWidth().background(crewPanel, RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(12.dp)) {
        Text(task.name, color = Color.White, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
        // A null projectName falls back to task.projectId; the due date part appears only when
        // dueDate is set.
        Text(listOfNotNull(projectName ?: task.projectId, task.dueDate?.let { "termin $it" }).joinToString(" · "), color = crewMuted, fontSize = 12.sp)
        // The percentage is scaled to a fraction, so a progressPercent of 45 fills 0.45 of the
        // bar.
        LinearProgressIndicator(
            progress = { task.progressPercent / 100f },
            modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
            color = crewBlue,
            trackColor = crewBlue.copy(alpha = 0.15f),
        )
        Text("${taskStatusLabel(task.status)} · ${task.progressPercent}%", color = crewBlue, fontSize = 11.sp)
    }
}
