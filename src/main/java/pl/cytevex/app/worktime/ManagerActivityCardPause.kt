package pl.cytevex.app.worktime


/**
 * Bound reference to pause() on the RoleTimeTrackingViewModel.
 */
internal class ManagerActivityCardPause(private val viewModel: RoleTimeTrackingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.pause()
    }
}
