/*
 * Renders the card for items[index] and wires its callbacks to the shared expanded state, the
 * details state and onOpen.
 */
package pl.cytevex.app.projects

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun LazyItemScope.ProjectListItemContent(
    items: List<ProjectListItem>,
    index: Int,
    expanded: MutableState<String?>,
    details: MutableState<String?>,
    onOpen: (String) -> Unit,
) {
            val item = items[index]
            ProjectReferenceCard(item, expanded.value == item.id, {
              // Tapping the expanded card again collapses it. Only one id is held, so expanding a
              // card collapses any other.
              expanded.value = if (expanded.value == item.id) null else item.id },
              {
                details.value = item.id },
              {
                onOpen(item.id) },
            )
}
