/*
 * Builds the projects list by adding items to a lazy list in a fixed order: notifications header,
 * filter bar, results strip and state banner, then an optional empty state, optional loading
 * cards, and one row per visible project. It reads the shared MutableState holders while building.
 * It also passes those same holders to child items, so edits made in children write back to the
 * screen state.
 */
package pl.cytevex.app.projects

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

internal class ProjectsLazyContent(
    private val state: ProjectsUiState,
    private val visible: List<ProjectListItem>,
    private val onNotifications: () -> Unit,
    private val unread: Boolean,
    private val query: MutableState<String>,
    private val filters: MutableState<Boolean>,
    private val client: MutableState<String>,
    private val location: MutableState<String>,
    private val sort: MutableState<String>,
    private val filtered: List<ProjectListItem>,
    private val status: MutableState<String>,
    private val onRefresh: () -> Unit,
    private val expanded: MutableState<String?>,
    private val details: MutableState<String?>,
    private val onOpen: (String) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        with(lazyColumn) {
                item {
                    NotificationsHeader(
                        onNotifications = onNotifications,
                        unread = unread
                    )
                }
                item {
                    // The bar gets plain values plus callbacks: typing writes into query, and the
                    // toggle flips the filters flag.
                    ProjectsFilterBar(
                        query = query.value,
                        onQueryChange = { query.value = it },
                        filtersOpen = filters.value,
                        onToggleFilters = { filters.value = !filters.value },
                        client = client.value,
                        location = location.value,
                        sort = sort.value
                    )
                }
                item {
                    // The count comes from filtered, while the rows below come from visible.
                    ProjectsResultsStrip(count = filtered.size, status = status.value)
                }
                item {
                    ProjectsStateBanner(state = state, onRefresh = onRefresh)
                }
                // Empty state, unless loading failed before any projects arrived
                if (!state.loading && visible.isEmpty() && (state.error == null || state.items.isNotEmpty())) {
                    // Example: if loading is false, visible is empty, an error is set and items is
                    // empty, this item is skipped and only the banner shows.
                    item {
                        NoResultsItem(
                            state = state,
                            query = query,
                            client = client,
                            location = location,
                            status = status
                        )
                    }
                }
                // Three placeholder cards appear only while loading with no items yet; a reload
                // over existing items keeps the real rows.
                if (state.loading && state.items.isEmpty()) {
                    items(3) {
                        LoadingProjectCard()
                    }
                }
                val key = { project: ProjectListItem -> project.id }
                // Rows are keyed by project id, which must be unique within visible, because the
                // lazy list rejects duplicate keys.
                items(
                    count = visible.size,
                    key = { index -> key(visible[index]) },
                    contentType = { null },
                    itemContent = { index ->
                        ProjectListItemContent(
                            items = visible,
                            index = index,
                            expanded = expanded,
                            details = details,
                            onOpen = onOpen
                        )
                    }
                )
        }
    }
}
