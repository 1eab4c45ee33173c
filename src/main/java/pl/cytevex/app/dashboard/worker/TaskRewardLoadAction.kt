/*
 * Binds a completion id to a no-argument callback that triggers the completion load on each call.
 */
package pl.cytevex.app.dashboard.worker

internal class TaskRewardLoadAction(
    private val viewModel: WorkerRewardViewModel,
    private val completionId: String,
) : () -> Unit {
    override fun invoke() {
        viewModel.loadCompletion(completionId)
    }
}
