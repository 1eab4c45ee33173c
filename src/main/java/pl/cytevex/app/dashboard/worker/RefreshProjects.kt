package pl.cytevex.app.dashboard.worker

/**
 * The scope map is replaced wholesale; for duplicate project ids the last one wins.
 */
internal suspend fun WorkerDashboardViewModel.refreshProjects() {
    loadResult { repository.projects() }
        .onSuccess { projects ->
            _state.value = _state.value.copy(
                activityScopesByProject = projects.associate { project -> project.id to project.workScopes.orderedActivityScopes() },
                isSyncingProjects = true,
            )
        }
        .onFailure {
            _state.value = _state.value.copy(isSyncingProjects = false)
        }
}
