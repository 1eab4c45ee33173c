package pl.cytevex.app.worktime


/**
 * Bound reference to start() on the RoleTimeTrackingViewModel.
 */
internal class ForemanActivityCardStart(private val viewModel: RoleTimeTrackingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.start()
    }
}
