/*
 * Loads projects and replaces the whole scope map, keying each project id to its
 * orderedActivityScopes result; with duplicate ids the last project wins.
 */
package pl.cytevex.app.dashboard.worker

internal suspend fun WorkerDashboardViewModel.refreshProjects() {
    loadResult { repository.projects() }
        .onSuccess { projects ->
            _state.value = _state.value.copy(
                projectScopes = projects.associate { project -> project.id to orderedActivityScopes(project.workScopes) },
                scopesAvailable = true,
            )
        }
        .onFailure {
            // The previous scope map is kept; only the flag changes.
            _state.value = _state.value.copy(scopesAvailable = false)
        }
}
