/*
 * Renders the priority-tasks block under a heading that links to all tasks. Depending on
 * view-model state, it shows a retry prompt, a progress bar or the top open tasks. Completed and
 * cancelled tasks are dropped, the rest sorted by the comparator chain, and two become rows that
 * select their task when tapped.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import java.time.LocalDate
import java.time.ZoneId
import pl.cytevex.app.network.ApiTask
import pl.cytevex.app.network.ProjectManagerDashboardResponse
import pl.cytevex.app.tasks.taskAmountLabel

internal class TasksSection(
	private val onTasks: () -> Unit,
	private val viewModel: ProjectManagerDashboardViewModel,
	private val state: State<ProjectManagerDashboardUiState>,
	private val response: ProjectManagerDashboardResponse,
	private val selectedTask: MutableState<ApiTask?>
) {
	@Composable operator fun invoke(scope: ColumnScope) {
		with(scope) {
			Heading("Zadania priorytetowe", "Wszystkie", onTasks)
			when {
				// This check comes first, so an error shows Retry even when tasks is non-null.
				state.value.tasksError != null -> Retry(state.value.tasksError!!, RefreshAction(viewModel))
				// A null list means not loaded. An empty list falls through to the empty message.
				state.value.tasks == null -> LinearProgressIndicator(Modifier.fillMaxWidth(), color = Violet)
				else -> {
					// Overdue checks use the Europe/Warsaw calendar date. The innermost comparator
					// decides first, and each wrapper only breaks ties left by the one it wraps.
					val today = LocalDate.now(ZoneId.of("Europe/Warsaw"))
					// Overdue first, then urgent/critical, then by due date, then by priority.
					val sorted =
						(state.value.tasks ?: emptyList())
							.filter { it.status !in setOf("COMPLETED", "CANCELLED") }
							.sortedWith(ThenByPriority(ThenByDueDate(ThenByUrgent(OverdueFirstComparator(today)))))
					// There is no early return here. With an empty list, the loop below draws
					// nothing.
					if (sorted.isEmpty()) EmptySummary("Brak otwartych zadań.")
					// Only the first two tasks are shown. The project name is looked up by id and
					// is empty if none matches.
					sorted.take(2).forEach { task ->
						ActionRow(
							task.name,
							"${dueLabel(task.dueDate)} · ${priorityLabel(task.priority)} · ${response.projects.firstOrNull { it.id == task.projectId }?.name.orEmpty()}",
							Icons.Default.Flag,
							priorityColor(task.priority),
							true,
							SelectTaskAction(task, selectedTask)
						)
						Text("Budżet zadania: ${taskAmountLabel(task, "PROJECT_MANAGER")}", color = Cyan, fontSize = 12.sp)
					}
				}
			}
		}
	}
}
