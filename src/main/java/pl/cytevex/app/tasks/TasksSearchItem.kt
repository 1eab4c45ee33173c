/*
 * Builds the search-bar list item: typed text replaces `queryState`, while the filter and sorting
 * actions only set their flags to true and never reset them.
 */
package pl.cytevex.app.tasks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal fun TasksSearchItem(
                queryState: MutableState<String>,
                hasFilters: Boolean,
                filtersState: MutableState<Boolean>,
                sortingState: MutableState<Boolean>,
): @Composable LazyItemScope.() -> Unit = { TaskSearch(queryState.value, { queryState.value = it }, hasFilters, { filtersState.value = true }, { sortingState.value = true }) }
