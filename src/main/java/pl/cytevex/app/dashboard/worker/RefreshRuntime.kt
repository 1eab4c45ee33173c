package pl.cytevex.app.dashboard.worker

/**
 * A failed load clears both progress flags but leaves previously loaded runtime and project
 * data untouched.
 */
internal suspend fun WorkerDashboardViewModel.refreshRuntime() {
    loadResult { loadRuntimeAndProjects(this) }
        .onSuccess { (runtime, projects) -> applyRuntime(runtime, projects) }
        .onFailure {
            // Offline: keep the last synced state and show a notice.
            _state.value = _state.value.copy(
                online = false,
                message = "Brak połączenia. Wyświetlam ostatni zsynchronizowany stan.",
                loading = false,
                refreshing = false,
            )
        }
}
