/*
 * Navigates to the preview destination of the report whose id it holds.
 */
package pl.cytevex.app

import androidx.navigation.NavHostController

internal class PreviewReportAction(
    private val nav: NavHostController,
    private val id: String
) : Function0<Unit> {
    override fun invoke() {
        nav.navigate("report-preview/$id")
    }
}
