/*
 * Renders the agenda card as a lazy-list item, passing the agenda (or an empty list when the
 * response or agenda is null) and the tasks callback.
 */
package pl.cytevex.app.dashboard.office

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import pl.cytevex.app.network.OfficeDashboardResponse

internal class OfficeAgendaItem(
    private val data: OfficeDashboardResponse?,
    private val onTasks: () -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        OfficeAgendaCard(data?.agenda ?: emptyList(), onTasks)
    }
}
