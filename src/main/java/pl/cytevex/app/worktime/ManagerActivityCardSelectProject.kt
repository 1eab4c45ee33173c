/*
 * Forwards a chosen project id unchanged to selectProject on the given view model.
 */
package pl.cytevex.app.worktime


internal class ManagerActivityCardSelectProject(private val viewModel: RoleTimeTrackingViewModel) : (String) -> Unit {
    override fun invoke(projectId: String) {
        viewModel.selectProject(projectId)
    }
}
