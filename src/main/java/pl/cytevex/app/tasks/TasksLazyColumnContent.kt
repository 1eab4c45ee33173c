/*
 * Builds the task list screen as one lazy column: fixed header, scope, search and summary items,
 * then loading placeholders or an empty-state item, then one row per visible task. It only reads
 * the state it is given. It passes the shared MutableState holders down to the items that change
 * them.
 */
package pl.cytevex.app.tasks

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import pl.cytevex.app.network.ApiTask

internal class TasksLazyColumnContent(
    private val state: TasksUiState,
    private val visible: List<ApiTask>,
    private val unread: Boolean,
    private val onNotifications: () -> Unit,
    private val onCreate: () -> Unit,
    private val rows: List<ApiTask>,
    private val scope: MutableState<String>,
    private val query: MutableState<String>,
    private val hasFilters: Boolean,
    private val filters: MutableState<Boolean>,
    private val sorting: MutableState<Boolean>,
    private val onRefresh: () -> Unit,
    private val selected: MutableState<String?>,
    private val onProjectChat: ((String) -> Unit)?,
    private val resource: MutableState<String?>,
    private val resourceType: MutableState<String?>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item(content = TasksHeaderItem(unread = unread, onNotifications = onNotifications, state = state, onCreate = onCreate))
        // Scopes are built from rows, while the summary and task rows below use visible.
        lazyListScope.item(content = TasksScopesItem(rows = rows, state = state, scopeState = scope))
        lazyListScope.item(content = TasksSearchItem(queryState = query, hasFilters = hasFilters, filtersState = filters, sortingState = sorting))
        lazyListScope.item {
            TasksSummaryItem(state = state, visible = visible, onRefresh = onRefresh)
        }
        // Placeholder rows while the first page is still loading
        if (state.loading && state.tasks.isEmpty()) {
            // Three placeholder rows appear only while nothing has loaded yet, so a refresh over
            // existing tasks keeps showing the real rows.
            lazyListScope.items(3) { TasksLoadingItem() }
        }
        // The empty state needs loading finished, no visible tasks and no error, so a failed load
        // with nothing visible skips this item.
        if (!state.loading && visible.isEmpty() && state.error == null) {
            lazyListScope.item {
                EmptyTasksItem(state = state)
            }
        }
        // Rows are keyed by id so they keep their item state when the list is re-sorted or
        // filtered, and ids must be unique within visible or the lazy list throws.
        lazyListScope.items(visible, key = { it.id }) { task ->
            TasksItemContent(
                task = task,
                state = state,
                selected = selected,
                onProjectChat = onProjectChat,
                resource = resource,
                resourceType = resourceType
            )
        }
    }
}
