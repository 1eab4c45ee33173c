/*
 * Renders the tasks entry of a lazy list through Module, with a subtitle built from the
 * overdue-task count in MoreUiState; clicking sends the "tasks" route.
 */
package pl.cytevex.app.more

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FactCheck
import androidx.compose.runtime.Composable

internal class ProjectTasksItem(
    private val state: MoreUiState,
    private val onNavigate: (String) -> Unit,
) {
    @Composable
    fun LazyItemScope.Render() {
        Module(
            "Zadania projektów",
            state.overdueTasks?.let { "$it po terminie · terminy i priorytety" }
                ?: "Terminy, priorytety i realizacja",
            Icons.Outlined.FactCheck,
            OpenTasksAction(onNavigate),
        )
    }
}
