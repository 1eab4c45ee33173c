/*
 * Builds the rows of a two-step activity picker inside a lazy column, as a function object that is
 * invoked with a LazyListScope. The shared projectStep flag chooses the step. When it is true, the
 * rows are the available projects. When it is false, the rows are the scopes and then the
 * unfinished tasks of the selected project. Each row's click is wrapped in a small click object
 * that receives the callback, the chosen item and the shared projectStep or open state. The header
 * row always comes first in both steps.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import pl.cytevex.app.data.ProjectWorkScope
import pl.cytevex.app.data.repositories.WorkerTaskRuntime
import pl.cytevex.app.worktime.WorkProjectOption

/**
 * Implementing (LazyListScope) -> Unit lets an instance be passed wherever a LazyColumn content
 * lambda is expected.
 */
internal class ActivityProjectMenuContent(
    private val state: WorkerDashboardUiState,
    private val scopes: List<ProjectWorkScope>,
    private val project: WorkProjectOption?,
    private val projectStep: MutableState<Boolean>,
    private val onProject: (String?) -> Unit,
    private val onScope: (String?) -> Unit,
    private val open: MutableState<Boolean>,
    private val onTask: (String?) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            ActivityProjectMenuHeader(
                project = project,
                projectStep = projectStep,
            )
        }
        // The flag is read while content is built, so changing it rebuilds the list in the other
        // step.
        if (projectStep.value) {
            if (state.loading || state.refreshing) {
                lazyColumn.item(content = activityMenuLoadingRow)
            }
            // This check is independent of the loading check, so while loading with no projects
            // both status rows appear, followed by zero project rows.
            if (state.availableProjects.isEmpty()) {
                lazyColumn.item(content = activityMenuNoProjectsRow)
            }
            val stableItems = state.availableProjects
            // Keys come from each option, so two options that produce equal keys would break the
            // lazy list's requirement of unique keys.
            lazyColumn.items(
                count = stableItems.size,
                key = { stableIndex:
                Int -> ActivityProjectMenuIdKey(stableItems[stableIndex]) },
                contentType = { _:
                Int -> null },
                itemContent = { stableIndex:
                Int ->
                    val option = stableItems[stableIndex]
                    ActivityChoice(
                        title = option.name,
                        detail = "Projekt",
                        onClick = remember(onProject, option, projectStep) {
                            // It is remembered on the callback, option and step state, so the
                            // click object is only rebuilt when one of them changes.
                            ActivityProjectMenuProjectClick(onProject, option, projectStep)
                        },
                    )
                },
            )
        } else {
            lazyColumn.item {
                ActivityScopeHeader(projectStep)
            }
            if (!state.scopesAvailable) {
                lazyColumn.item(content = activityMenuScopesUnavailableRow)
            }
            // Scope rows follow the order that orderedActivityScopes returns, not the order in
            // which scopes arrived.
            val stableItems = orderedActivityScopes(scopes)
            lazyColumn.items(
                count = stableItems.size,
                key = { stableIndex:
                Int -> ActivityProjectMenuScopeKey(stableItems[stableIndex]) },
                contentType = { _:
                Int -> null },
                itemContent = { stableIndex:
                Int ->
                    val scope = stableItems[stableIndex]
                    ActivityChoice(
                        title = scope.name,
                        detail = "Zakres • rozliczenie godzinowe",
                        onClick = remember(onScope, scope, open) {
                            ActivityProjectMenuScopeClick(onScope, scope, open)
                        },
                        enabled = state.scopesAvailable &&
                            state.projectScopes.containsKey(state.selectedProjectId),
                    )
                },
            )
            lazyColumn.item(content = activityMenuTasksHeaderRow)
            if (!state.tasksAvailable) {
                lazyColumn.item(content = activityMenuTasksUnavailableRow)
            }
            // Only unfinished tasks of the selected project are offered.
            val stableTasks: List<WorkerTaskRuntime> = state.assignedTasks.filter {
                it.projectId == state.selectedProjectId &&
                    it.status.uppercase() !in setOf("DONE", "COMPLETED", "CANCELLED")
            }
            lazyColumn.items(
                count = stableTasks.size,
                key = { stableIndex:
                Int -> ActivityProjectMenuTaskKey(stableTasks[stableIndex]) },
                contentType = { _:
                Int -> null },
                itemContent = { stableIndex:
                Int ->
                    val task = stableTasks[stableIndex]
                    ActivityChoice(
                        title = task.title,
                        detail = "Środki dla pracownika: ${formatTaskValue(task.valueMinor, task.currency)} • czas rejestrowany",
                        onClick = ActivityProjectMenuTaskClick(onTask, task, open),
                        enabled = state.tasksAvailable,
                    )
                },
            )
        }
    }
}
