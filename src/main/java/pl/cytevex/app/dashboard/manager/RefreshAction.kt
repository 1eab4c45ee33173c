package pl.cytevex.app.dashboard.manager

/**
 * Passable as a plain () -> Unit callback; each call runs refresh.
 */
class RefreshAction(private val receiver: ProjectManagerDashboardViewModel) : () -> Unit {
    override fun invoke() = receiver.refresh()
}
