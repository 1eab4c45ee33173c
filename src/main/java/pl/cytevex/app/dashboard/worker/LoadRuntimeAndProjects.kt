package pl.cytevex.app.dashboard.worker

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import pl.cytevex.app.data.repositories.WorkerRuntime
import pl.cytevex.app.worktime.WorkProjectOption

internal suspend fun loadRuntimeAndProjects(
    viewModel: WorkerDashboardViewModel,
): Pair<WorkerRuntime, List<WorkProjectOption>> = coroutineScope {
    // Runtime and project options are fetched concurrently; a failed project load falls back to the
    // projects already held in the state.
    val runtimeDeferred = async { viewModel.repository.workerRuntime() }
    val projectsDeferred = async { viewModel.loadResult { viewModel.repository.workProjectOptions() } }
    // If the runtime load throws, coroutineScope cancels the pending project load and rethrows.
    val runtime = runtimeDeferred.await()
    val result = projectsDeferred.await()
    viewModel._state.value = viewModel._state.value.copy(
        projectsAvailable = result.isSuccess,
    )
    // On failure the previously held projects are kept rather than emptying the list.
    runtime to if (result.isSuccess) result.getOrThrow() else viewModel._state.value.availableProjects
}
