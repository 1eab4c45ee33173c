/*
 * Shows the given message through Retry, whose action is a RefreshAction bound to the dashboard
 * view model.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal class RetrySection(
	private val message: String,
	private val viewModel: ProjectManagerDashboardViewModel
) {
	@Composable operator fun invoke(scope: ColumnScope) {
		Retry(message, RefreshAction(viewModel))
	}
}
