/*
 * Renders the More screen as a padded LazyColumn followed by up to four AlertDialogs, each
 * composed only while its caller-owned MutableState holder is set. The list content and every
 * dialog part receive the same holders, so they share one source of truth for which dialog is
 * open. The four checks are independent, so more than one dialog can be composed at once if
 * several holders are set together.
 */
package pl.cytevex.app.more

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun MoreContentBodyContent(modifier: Modifier, ink: Color, showProjects: MutableState<Boolean>, showTeams: MutableState<Boolean>, logout: MutableState<Boolean>, manager: Boolean, foreman: Boolean, secondary: Color, onNavigate: (String) -> Unit, purple: Color, unread: Boolean, palette: MorePalette, panel: Color, blue: Color, state: MoreUiState, onRefresh: () -> Unit, explanation: MutableState<String?>, showHours: MutableState<Boolean>, onLogout: () -> Unit) {
    // The rows, the hero card and the logout button come from MoreLazyContent, which receives the
    // same state holders as the dialogs below.
    LazyColumn(modifier = modifier.fillMaxSize().background(ink), contentPadding = PaddingValues(horizontal = 18.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(10.dp), content = MoreLazyContent(manager, foreman, secondary, onNavigate, purple, unread, palette, panel, blue, state, onRefresh, explanation, showProjects, showTeams, showHours, logout))
    // Reading explanation.value here ties recomposition to it: non-null text composes the dialog,
    // and null removes it.
    val text = explanation.value
    if (text != null) {
        // Keyed on the holder instances, so the dismiss lambda is rebuilt only if a different
        // holder is passed in, not on every recomposition.
        val onDismiss = remember(explanation, showHours) {
            explanationDismiss(explanation, showHours)
        }
        // Only this dialog's dismiss button receives onNavigate and the foreman flag; the other
        // parts get just the two holders.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = explanationConfirm(explanation, showHours),
            dismissButton = explanationDismissButton(explanation, showHours, onNavigate, foreman),
            title = explanationTitle(),
            text = explanationText(text)
        )
    }
    // The projects dialog fills only the confirm slot, and projectsText gets onNavigate besides
    // the state and the holder.
    if (showProjects.value) {
        val onDismiss = remember(showProjects) {
            projectsDismiss(showProjects)
        }
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = projectsConfirm(showProjects),
            title = projectsTitle(),
            text = projectsText(state, showProjects, onNavigate)
        )
    }
    if (showTeams.value) {
        val onDismiss = remember(showTeams) {
            teamsDismiss(showTeams)
        }
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = teamsConfirm(showTeams),
            dismissButton = teamsDismissButton(showTeams, onNavigate),
            title = teamsTitle(),
            text = teamsText(state, palette, secondary)
        )
    }
    // Within this composable, onLogout reaches only logoutConfirm; the dismiss request and dismiss
    // button receive just the flag.
    if (logout.value) {
        val onDismiss = remember(logout) {
            logoutDismiss(logout)
        }
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = logoutConfirm(logout, onLogout),
            dismissButton = logoutDismissButton(logout),
            title = logoutTitle(),
            text = logoutText()
        )
    }
}
