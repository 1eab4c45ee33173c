/*
 * Shows a search field above a scrollable list of work scopes whose names contain the typed text.
 * Typing updates scopeSearch, and because the list filter reads the same state, the list
 * recomposes with each edit. Tapping a scope passes it to ScopeSelectAction together with the
 * current report fields, onScope, and the menu and pending scope states, and then runs what that
 * call returns.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.cytevex.app.data.ProjectWorkScope

@Composable
fun ScopeSearchContent(
    scopeSearch: MutableState<String>,
    scopes: List<ProjectWorkScope>,
    scopeId: String,
    note: String,
    problems: String,
    photos: List<String>,
    items: List<ReportMeasuredItem>,
    onScope: (String) -> Unit,
    scopeMenu: MutableState<Boolean>,
    pendingScope: MutableState<String?>
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Each edit is written straight into scopeSearch, and the filter below reads the same
        // state.
        OutlinedTextField(
            value = scopeSearch.value,
            onValueChange = { scopeSearch.value = it },
            label = { ScopeSearchLabel() }
        )
        // Caps the list at 360 dp and scrolls past that, keeping the scroll position across
        // recompositions.
        Column(
            modifier = Modifier
                .heightIn(max = 360.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Matches substrings and ignores case, so "wall" matches "Drywall", and an empty query
            // keeps every scope.
            scopes
                .filter { it.name.contains(scopeSearch.value, ignoreCase = true) }
                .forEach {
                    // ScopeSelectAction and ScopeNameText each return a function that is called at
                    // once, and the action is built again on each click.
                    TextButton(
                        onClick = {
                            ScopeSelectAction(
                                it, scopeId, note, problems, photos, items,
                                onScope, scopeMenu, pendingScope
                            )()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        content = { ScopeNameText(it)() }
                    )
                }
        }
    }
}
