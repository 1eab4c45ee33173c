/*
 * Builds the "Raporty" hub tile with the BarChart icon and Violet, passing the caller's onReports
 * callback to Hub unchanged, with nothing remembered here.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.runtime.Composable

class ReportsCell(
    private val onReports: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        Hub("Raporty", Icons.Default.BarChart, Violet, onReports)
    }
}
