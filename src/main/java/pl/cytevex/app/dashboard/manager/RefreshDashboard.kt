package pl.cytevex.app.dashboard.manager

/**
 * Bound reference: every call refreshes this same viewModel instance.
 */
private fun rememberRefreshDashboard(viewModel: ProjectManagerDashboardViewModel) =
    viewModel::refresh
