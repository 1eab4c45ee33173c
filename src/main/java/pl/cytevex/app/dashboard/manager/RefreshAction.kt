/*
 * Adapts the view model's refresh into a no-argument function value.
 */
package pl.cytevex.app.dashboard.manager

class RefreshAction(private val viewModel: ProjectManagerDashboardViewModel) : () -> Unit {
    override fun invoke() = viewModel.refresh()
}
