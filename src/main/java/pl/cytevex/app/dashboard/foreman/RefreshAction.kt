package pl.cytevex.app.dashboard.foreman

/**
 * Turns the view model's refresh method into a bound, no-argument callback.
 */
private fun refreshAction(viewModel: ForemanDashboardViewModel): () -> Unit = viewModel::refresh
