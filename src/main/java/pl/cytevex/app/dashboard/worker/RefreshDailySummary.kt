/*
 * Loads today's summary into the dashboard state, turning history percentages into fractions
 * clamped to 0..1, so 85 becomes 0.85 and 130 becomes 1.0.
 */
package pl.cytevex.app.dashboard.worker

import java.time.LocalDate

internal suspend fun WorkerDashboardViewModel.refreshDailySummary() {
    loadResult { repository.dailySummary(LocalDate.now().toString()) }
        .onSuccess { summary ->
            _state.value = _state.value.copy(
                dailyEfficiencyAvailable = true,
                dailyEfficiency = summary.efficiencyPercent,
                dailyEfficiencyHistory = summary.efficiencySeries.map { (it / 100.0f).coerceIn(0f, 1f) },
            )
        }
        .onFailure {
            // The previous dailyEfficiency value is kept; only the flag and the history are reset.
            _state.value = _state.value.copy(
                dailyEfficiencyAvailable = false,
                dailyEfficiencyHistory = emptyList(),
            )
        }
}
