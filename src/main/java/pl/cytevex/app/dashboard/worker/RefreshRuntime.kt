package pl.cytevex.app.dashboard.worker

/**
 * A failed load clears all three progress flags but leaves previously loaded runtime and project
 * data untouched.
 */
internal suspend fun WorkerDashboardViewModel.refreshRuntime() {
    loadResult { loadRuntimeAndProjects() }
        .onSuccess { (runtime, projects) -> applyRuntime(runtime, projects) }
        .onFailure {
            // Offline: keep the last synced state and show a notice.
            _state.value = _state.value.copy(
                lastSyncMessage = "Brak połączenia. Wyświetlam ostatni zsynchronizowany stan.",
                isLoading = false,
                isRefreshing = false,
                isSyncing = false,
            )
        }
}
