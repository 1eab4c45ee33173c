/*
 * Binds a date to a no-argument callback that triggers the daily load each time it runs.
 */
package pl.cytevex.app.dashboard.worker

internal class DailyWorkSummaryLoadAction(
    private val viewModel: WorkerRewardViewModel,
    private val date: String,
) : () -> Unit {
    override fun invoke() {
        viewModel.loadDaily(date)
    }
}
