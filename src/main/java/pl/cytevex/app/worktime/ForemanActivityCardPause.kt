package pl.cytevex.app.worktime


/**
 * Bound reference to pause() on the RoleTimeTrackingViewModel.
 */
internal class ForemanActivityCardPause(private val viewModel: RoleTimeTrackingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.pause()
    }
}
