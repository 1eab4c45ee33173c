package pl.cytevex.app.worktime


/**
 * Bound reference to start() on the RoleTimeTrackingViewModel.
 */
internal class ManagerActivityCardStart(private val viewModel: RoleTimeTrackingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.start()
    }
}
