/*
 * Wraps the view model's suspending observeUpdates call in a file-private inline helper.
 */
package pl.cytevex.app.dashboard.foreman

private suspend inline fun observeForemanUpdates(viewModel: ForemanDashboardViewModel) = viewModel.observeUpdates()
