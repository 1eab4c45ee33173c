/*
 * Loads worker finance and applies it to the dashboard state through withApprovedMonthlyBonus.
 */
package pl.cytevex.app.dashboard.worker

internal suspend fun WorkerDashboardViewModel.refreshFinance() {
    loadResult { repository.workerFinance() }
        .onSuccess { finance ->
            _state.value = _state.value.withApprovedMonthlyBonus(finance)
        }
        .onFailure {
            // On failure only the flag drops; earlier bonus values stay in state.
            _state.value = _state.value.copy(bonusAvailable = false)
        }
}
