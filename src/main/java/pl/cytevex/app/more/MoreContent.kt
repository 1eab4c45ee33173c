/*
 * The More tab's screen and the slots of its three dialogs. MoreContent builds one palette and one
 * holder for each dialog flag and for the explanation text, and hands them all to
 * MoreContentBodyContent. The hero's tap handlers set those holders, and the slot functions below
 * read and reset them. Each slot builder takes only the holders its dialog needs, so a button can
 * close just its own dialog. The navigation routes used here are "work-history", "time-history",
 * "project/<id>" and "crews".
 */
package pl.cytevex.app.more

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The More tab of the worker, the foreman (isForeman) and the project manager (isProjectManager):
 * the menu with its hero card, and the dialogs the hero and the logout button open.
 */
@Composable
internal fun MoreContent(
    state: MoreUiState,
    unreadNotifications: Boolean,
    modifier: Modifier,
    onNavigate: (String) -> Unit,
    onRefresh: () -> Unit,
    onLogout: () -> Unit,
    isForeman: Boolean = false,
    isProjectManager: Boolean = false,
) {
    // The palette is built once here and passed on both whole and as single colours, so the body
    // and its arguments use the same values.
    val palette = MorePalette()
    // Five separate holders keep the projects, teams, logout, hours and explanation dialogs apart;
    // closing one leaves the others unchanged.
    MoreContentBodyContent(
        modifier = modifier, ink = palette.ink, showProjects = ShowProjectsState(), showTeams = ShowTeamsState(), logout = LogoutState(),
        manager = isProjectManager, foreman = isForeman, secondary = palette.muted, onNavigate = onNavigate, purple = palette.primary,
        unread = unreadNotifications, palette = palette, panel = palette.panel, blue = palette.secondary, state = state, onRefresh = onRefresh,
        explanation = ExplanationState(), showHours = ShowHoursState(), onLogout = onLogout,
    )
}

// The slots of the explanation dialog. After the hours explanation, the dismiss button opens the
// work history: the foreman's or the worker's.
internal fun explanationDismiss(explanation: MutableState<String?>, showHours: MutableState<Boolean>) = MoreExplanationReset(explanation, showHours)
/**
 * "Rozumiem" passes both holders to MoreExplanationConfirm, so the hours flag is handled together
 * with the text.
 */
internal fun explanationConfirm(explanation: MutableState<String?>, showHours: MutableState<Boolean>): @Composable () -> Unit = {
    TextButton(MoreExplanationConfirm(explanation, showHours)) { Text("Rozumiem") }
}
/**
 * Returns null unless the hours flag is set, so other explanations get no second button. Otherwise
 * the button runs the same reset used as the dismiss handler and then navigates: a foreman goes to
 * "work-history" and anyone else to "time-history".
 */
internal fun explanationDismissButton(explanation: MutableState<String?>, showHours: MutableState<Boolean>, onNavigate: (String) -> Unit, foreman: Boolean): (@Composable () -> Unit)? =
    if (!showHours.value) null else {
        { TextButton({ MoreExplanationReset(explanation, showHours)(); onNavigate(if (foreman) "work-history" else "time-history") }) { Text("Historia pracy") } }
    }
internal fun explanationTitle(): @Composable () -> Unit = { Text("Skąd ta wartość?") }
/**
 * The text is shown exactly as the caller built it, with no formatting.
 */
internal fun explanationText(text: String): @Composable () -> Unit = { Text(text) }

// The active projects dialog: a project opens its page.
internal fun projectsDismiss(showProjects: MutableState<Boolean>): () -> Unit = { showProjects.value = false }
/**
 * "Zamknij" reuses projectsDismiss, so the button and a dismiss outside the dialog both only clear
 * the flag.
 */
internal fun projectsConfirm(showProjects: MutableState<Boolean>): @Composable () -> Unit = {
    TextButton(projectsDismiss(showProjects)) { Text("Zamknij") }
}
internal fun projectsTitle(): @Composable () -> Unit = { Text("Aktywne projekty") }
/**
 * The project list comes from state.activeProjectItems when the dialog is drawn, not when it was
 * opened.
 */
internal fun projectsText(state: MoreUiState, showProjects: MutableState<Boolean>, onNavigate: (String) -> Unit): @Composable () -> Unit = {
    Column {
        // For an empty list only this placeholder shows, and the loop below draws nothing.
        if (state.activeProjectItems.isEmpty()) Text("Brak aktywnych projektów.")
        // Each item is an (id, name) pair. A tap closes the dialog first and then navigates; for
        // example id "42" opens "project/42".
        state.activeProjectItems.forEach { (id, name) ->
            TextButton({ showProjects.value = false; onNavigate("project/$id") }) { Text(name) }
        }
    }
}

// The project manager's teams dialog; its second button opens the crews.
internal fun teamsDismiss(showTeams: MutableState<Boolean>): () -> Unit = { showTeams.value = false }
/**
 * This works like the projects close button and only clears showTeams.
 */
internal fun teamsConfirm(showTeams: MutableState<Boolean>): @Composable () -> Unit = {
    TextButton(teamsDismiss(showTeams)) { Text("Zamknij") }
}
/**
 * The dialog is closed before navigating to "crews", so it does not stay set when the user comes
 * back.
 */
internal fun teamsDismissButton(showTeams: MutableState<Boolean>, onNavigate: (String) -> Unit): @Composable () -> Unit = {
    TextButton({ showTeams.value = false; onNavigate("crews") }) { Text("Brygady") }
}
internal fun teamsTitle(): @Composable () -> Unit = { Text("Zespoły projektowe") }
/**
 * The palette gives the crew name its highlight colour, and secondary colours the detail line and
 * the placeholder.
 */
internal fun teamsText(state: MoreUiState, palette: MorePalette, secondary: Color): @Composable () -> Unit = {
    Column {
        // An empty managerCrews shows only this line, in the secondary colour.
        if (state.managerCrews.isEmpty()) Text("Brak przypisanych zespołów.", color = secondary)
        state.managerCrews.forEach { crew ->
            Text(crew.name, color = palette.highlight)
            // A null foremanName shows "Bez brygadzisty". For example, no foreman, 3 active of 5
            // workers and effectiveness 80 give "Bez brygadzisty · aktywni 3/5 · skuteczność 80%".
            Text("${crew.foremanName ?: "Bez brygadzisty"} · aktywni ${crew.activeWorkers}/${crew.workerCount} · skuteczność ${crew.effectiveness}%", color = secondary)
        }
    }
}

// The logout confirmation: only its confirm button logs out.
internal fun logoutDismiss(logout: MutableState<Boolean>) = MoreLogoutDismiss(logout)
/**
 * This is the only slot that receives onLogout; the dismiss and cancel paths get just the logout
 * holder.
 */
internal fun logoutConfirm(logout: MutableState<Boolean>, onLogout: () -> Unit): @Composable () -> Unit = { MoreLogoutButton(logout, onLogout) }
/**
 * The cancel button gets only the holder, so it can close the dialog but cannot log out.
 */
internal fun logoutDismissButton(logout: MutableState<Boolean>): @Composable () -> Unit = { MoreLogoutCancelButton(logout) }
internal fun logoutTitle(): @Composable () -> Unit = { Text("Wylogować się?") }
internal fun logoutText(): @Composable () -> Unit = { Text("Sesja na tym urządzeniu zostanie zakończona.") }

/** The texts of the logout dialog's buttons (MoreLogoutButton, MoreLogoutCancelButton). */
internal object `ComposableSingletons$MoreScreenKt` {
    /**
     * The RowScope receiver matches the content lambda of Material buttons, so this can be passed
     * straight in as a button label.
     */
    val lambda_11: @Composable RowScope.() -> Unit = { Text("Wyloguj") }
    val lambda_12: @Composable RowScope.() -> Unit = { Text("Anuluj") }
}
