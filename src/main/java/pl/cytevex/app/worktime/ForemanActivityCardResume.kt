package pl.cytevex.app.worktime


/**
 * Bound reference to resume() on the RoleTimeTrackingViewModel.
 */
internal class ForemanActivityCardResume(private val viewModel: RoleTimeTrackingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.resume()
    }
}
