/*
 * Renders the projects screen as one composable: a gradient-backed scrolling list, an optional add
 * button, and up to three bottom sheets for filters, project details and project creation. Every
 * piece of screen state arrives as a MutableState owned by the caller, so the list and the sheets
 * read and write the same holders. A sheet opens purely from those inputs: filters holding true,
 * selected being non-null, or create holding true. Each sheet's dismiss and submit actions are
 * built from the same holders that control it.
 */
package pl.cytevex.app.projects

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Takes every input as a constructor property so that invoke needs no parameters; visible,
 * filtered and selected arrive already computed by the caller.
 */
internal class ProjectsContentLambda(
    val modifier: Modifier,
    val filters: MutableState<Boolean>,
    val selected: ProjectListItem?,
    val details: MutableState<String?>,
    val state: ProjectsUiState,
    val onCreate: (ProjectCreateInput, (String) -> Unit) -> Unit,
    val create: MutableState<Boolean>,
    val query: MutableState<String>,
    val client: MutableState<String>,
    val location: MutableState<String>,
    val status: MutableState<String>,
    val expanded: MutableState<String?>,
    val listState: LazyListState,
    val onClearCreateError: () -> Unit,
    val visible: List<ProjectListItem>,
    val onNotifications: () -> Unit,
    val unread: Boolean,
    val sort: MutableState<String>,
    val filtered: List<ProjectListItem>,
    val onRefresh: () -> Unit,
    val onOpen: (String) -> Unit,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // Read once so that the list's bottom padding and the button's visibility agree within one
        // composition.
        val canCreate = state.canCreate
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(listOf(Color(0xFF0C1321), ProjectsBg)),
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // Bottom padding grows from 24 to 120 dp while the add button is shown, so the last
            // card can scroll clear of the button pinned in the bottom-end corner.
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(
                    start = 16.dp,
                    top = 18.dp,
                    end = 16.dp,
                    bottom = if (canCreate) 120.dp else 24.dp,
                ),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Built as an object and then applied to this LazyListScope, which lets it emit
                // its items directly into this column.
                ProjectsLazyContent(
                    state = state,
                    visible = visible,
                    onNotifications = onNotifications,
                    unread = unread,
                    query = query,
                    filters = filters,
                    client = client,
                    location = location,
                    sort = sort,
                    filtered = filtered,
                    status = status,
                    onRefresh = onRefresh,
                    expanded = expanded,
                    details = details,
                    onOpen = onOpen,
                )(this)
            }
            if (canCreate) {
                // Keyed on the callback and the create holder, so the click action is rebuilt only
                // when one of them changes, not on every recomposition.
                val openCreate = remember(onClearCreateError, create) {
                    ClearCreateErrorAction(onClearCreateError, create)
                }
                FloatingActionButton(
                    onClick = openCreate,
                    modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
                    shape = RoundedCornerShape(24.dp),
                    containerColor = Violet,
                    contentColor = Color.White,
                ) { Icon(Icons.Default.Add, "Nowy projekt") }
            }
        }
        // While filters holds true, the sheet gets both the live client, location and sort holders
        // and separate draft copies of them.
        if (filters.value) {
            // These unkeyed remembers are seeded only when the sheet enters composition and keep
            // their edits until it leaves; reopening the sheet seeds them again from the current
            // values.
            val clientState = remember { mutableStateOf(client.value) }
            val locationState = remember { mutableStateOf(location.value) }
            val sortState = remember { mutableStateOf(sort.value) }
            // Keyed on filters, so the dismiss action always targets the holder currently passed
            // in.
            val dismissFilterSheet = remember(filters) { CloseFiltersAction(filters) }
            ModalBottomSheet(
                onDismissRequest = dismissFilterSheet,
                containerColor = SurfaceInk,
            ) { FiltersSheet(state, client, location, sort, filters, clientState, locationState, sortState) }
        }
        // Visibility follows the selected item rather than the details holder directly; the
        // dismiss action is only handed the details holder.
        if (selected != null) {
            val dismissDetails = remember(details) { ProjectsContentDetailsDismiss(details) }
            ModalBottomSheet(
                onDismissRequest = dismissDetails,
                containerColor = SurfaceInk,
            ) { ProjectDetailsSheet(selected, details, onOpen) }
        }
        // saving and createError are read from state on each recomposition, so the open sheet
        // reflects progress and failures.
        if (create.value) {
            val saving = state.saving
            val error = state.createError
            // onDismiss is built fresh on every recomposition because it is not remembered, unlike
            // onCreate.
            ProjectCreateSheet(
                saving = saving,
                error = error,
                onDismiss = ProjectsContentCreateClose(state, create),
                onCreate = remember(onCreate, create, query, client, location, status, expanded) {
                    // The remember keys list exactly the seven values the submit action captures,
                    // so it is recreated whenever any of them changes.
                    ProjectsContentCreateSubmit(onCreate, create, query, client, location, status, expanded)
                },
            )
        }
    }
}
