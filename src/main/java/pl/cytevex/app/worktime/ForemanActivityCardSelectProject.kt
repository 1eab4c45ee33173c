package pl.cytevex.app.worktime


/**
 * Bound reference to selectProject on the view model. Arity 1 and the JVM signature must match
 * that method.
 */
internal class ForemanActivityCardSelectProject(private val viewModel: RoleTimeTrackingViewModel) : (String) -> Unit {
    /**
     * Passes projectId to selectProject on the RoleTimeTrackingViewModel.
     */
    override fun invoke(projectId: String) {
        viewModel.selectProject(projectId)
    }
}
