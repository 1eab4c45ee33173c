/*
 * Exposes the view model's refresh as a bound function reference for callbacks.
 */
package pl.cytevex.app.dashboard.manager

internal fun rememberRefreshDashboard(viewModel: ProjectManagerDashboardViewModel) =
    viewModel::refresh
