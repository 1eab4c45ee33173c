/*
 * Turns an integer percentage into a 0..1 fraction, clamping first, so 150 gives 1.0 and 42 gives
 * 0.42.
 */
package pl.cytevex.app.dashboard.worker

import kotlin.ranges.coerceIn

internal class CurrentProjectProgressFraction(
    private val state: WorkerDashboardUiState,
) : () -> Float {
    override fun invoke(): Float = state.projectProgress.coerceIn(0, 100) / 100f
}
