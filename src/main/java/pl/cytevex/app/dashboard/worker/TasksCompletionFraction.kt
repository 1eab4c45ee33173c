/*
 * Completed over total tasks clamped to 0..1, so a zero total divides by 1 instead.
 */
package pl.cytevex.app.dashboard.worker

internal class TasksCompletionFraction(
    private val state: WorkerDashboardUiState,
) : () -> Float {
    override fun invoke(): Float = (state.completedTasks.toFloat() / state.totalTasks.coerceAtLeast(1)).coerceIn(0f, 1f)
}
