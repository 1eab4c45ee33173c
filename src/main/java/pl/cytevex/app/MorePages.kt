/*
 * Draws the pages opened from the More tab: notifications, the worker's ranking, alerts, a
 * placeholder for unbuilt sections and the profile photo, each inside a Page with a back button.
 * Notifications uses the UiState and AppViewModel passed in. Ranking and Alerts fetch the
 * AppViewModel themselves with the activity as owner, so they get the same instance as other
 * activity-owned lookups. Rows in Notifications and Alerts are drawn by NoticeRow, which is
 * tappable only when given an action.
 */
package pl.cytevex.app

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import java.util.Locale
import pl.cytevex.app.core.design.PidgeyColors
import pl.cytevex.app.data.ReportStatus
import pl.cytevex.app.data.TaskStatus
import pl.cytevex.app.data.repositories.WorkerRuntime
import pl.cytevex.app.more.WorkerAvatar
import pl.cytevex.app.more.profile.ProfilePhotoEditor
import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.UiState

/**
 * The signed-in user's notifications, unread first in bold. Tapping one marks it read and opens
 * what it points at.
 */
@Composable
internal fun Notifications(state: UiState, nav: NavHostController, vm: AppViewModel) {
    Page("Powiadomienia", nav, showBack = true) {
        Text("Nieprzeczytane: ${state.notifications.count { !it.read }}", color = PidgeyColors.muted)
        if (state.notifications.isEmpty()) Text("Brak powiadomień.", color = PidgeyColors.muted)
        state.notifications.forEach { item ->
            NoticeRow(item.title, item.body, if (item.read) PidgeyColors.secondaryMuted else PidgeyColors.violet, !item.read) {
                // Only unread items call the ViewModel, and the item is marked before the page is
                // left.
                if (!item.read) vm.markNotificationRead(item.id)
                // A notification that points at this page marks itself read without pushing a
                // second copy of the page onto the back stack.
                if (item.targetRoute != "notifications") nav.navigate(item.targetRoute)
            }
        }
    }
}

/**
 * The signed-in user's place among the workers, from the worker's runtime (the dashboard's data),
 * loaded once when the page opens.
 */
@Composable
internal fun Ranking(nav: NavHostController) {
    // The composition's context must be a ComponentActivity, or this cast throws.
    val vm: AppViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
    // produceState has no keys, so the runtime is fetched once each time the page enters
    // composition. Null means still loading, and runCatching turns a thrown error into a failed
    // Result instead of a crash.
    val runtime by produceState<Result<WorkerRuntime>?>(null) { value = runCatching { vm.repository.workerRuntime() } }
    // Null both when the fetch failed and when the runtime reports no data, so both cases show the
    // unavailable text and hide the stats below.
    val loaded = runtime?.getOrNull()?.takeIf { it.dataAvailable }
    Page("Ranking brygady", nav, showBack = true) {
        when {
            runtime == null -> CircularProgressIndicator(color = PidgeyColors.violet)
            // Both numbers must be positive. Position 3 of a total of 12 shows "Miejsce 3 z 12",
            // while a total of 0 counts as unavailable.
            loaded != null && loaded.rankingTotal > 0 && loaded.rankingPosition > 0 ->
                Text("Miejsce ${loaded.rankingPosition} z ${loaded.rankingTotal}", color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            else -> Text("Ranking jest chwilowo niedostępny.", color = PidgeyColors.muted)
        }
        if (loaded != null) {
            Text("Ukończone zadania: ${loaded.completedTasks}", color = Color.White)
            // Converts seconds to hours with one decimal and a Polish comma, so 5400 s shows 1,5
            // h.
            Text(String.format(Locale.forLanguageTag("pl"), "Czas pracy w tym miesiącu: %.1f h", loaded.monthlyWorkedSeconds / 3600.0), color = Color.White)
        }
    }
}

/**
 * What needs attention in the app's loaded data: defects still to repair and reports returned or
 * overdue. A defect opens its card.
 */
@Composable
internal fun Alerts(nav: NavHostController) {
    val vm: AppViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
    val state by vm.state.collectAsState()
    // Keeps tasks that are linked to a defect and not yet completed. The filter also makes
    // defectId non-null for the route below.
    val defects = state.tasks.filter { it.defectId != null && it.status != TaskStatus.COMPLETED }
    val reports = state.reports.filter { it.status == ReportStatus.REJECTED || it.overdue }
    Page("Ryzyka i alerty", nav, showBack = true) {
        if (defects.isEmpty() && reports.isEmpty()) Text("Brak zdarzeń wymagających uwagi.", color = PidgeyColors.muted)
        defects.forEach { task -> NoticeRow("Usterka do naprawy", task.title, PidgeyColors.red, true) { nav.navigate("defect/${task.defectId}") } }
        // Report rows get no click action. Their body is the rejection reason when there is one,
        // else the report summary.
        reports.forEach { report ->
            NoticeRow(if (report.status == ReportStatus.REJECTED) "Raport zwrócony do poprawy" else "Raport po terminie", report.rejectionReason ?: report.summary, PidgeyColors.amber, true, null)
        }
    }
}

/**
 * A More row whose screen is not in this version of the app: its title and a note.
 */
@Composable
internal fun FutureFeature(name: String, nav: NavHostController) {
    val title = when (name) {
        "knowledge" -> "Wiedza"
        "settings" -> "Ustawienia"
        else -> name
    }
    Page(title, nav, showBack = true) {
        Text("Ta funkcja będzie dostępna w kolejnej wersji aplikacji.", color = PidgeyColors.muted)
    }
}

/**
 * The profile: the photo saved last and the editor that changes it.
 */
@Composable
internal fun Profile(nav: NavHostController) {
    // Starts null each time the page is composed and holds only what the editor saves while the
    // page is open, because nothing here loads a stored photo.
    var photo by remember { mutableStateOf<ByteArray?>(null) }
    Page("Mój profil", nav, showBack = true) {
        WorkerAvatar(photo, Modifier.size(120.dp), foreman = false, manager = false)
        ProfilePhotoEditor(onPhotoSaved = { photo = it })
    }
}

/**
 * clickable comes before padding, so the whole rounded card, padding included, takes taps. With a
 * null onClick the card is plain, and bold sets only the title's weight.
 */
@Composable
private fun NoticeRow(title: String, body: String, accent: Color, bold: Boolean, onClick: (() -> Unit)?) =
    Column(
        Modifier.fillMaxWidth().background(PidgeyColors.surface, RoundedCornerShape(14.dp))
            .let { if (onClick != null) it.clickable(onClick = onClick) else it }.padding(14.dp),
    ) {
        Text(title, color = accent, fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal)
        Text(body, color = PidgeyColors.muted, fontSize = 13.sp)
    }
