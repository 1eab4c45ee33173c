/*
 * Opens the correction route for the given report id, reusing it if it is already on top.
 */
package pl.cytevex.app

import androidx.navigation.NavHostController

internal class CorrectReportAction(
    private val nav: NavHostController,
    private val id: String
) : Function0<Unit> {
    override fun invoke() {
        nav.navigate("report-correct/$id") { launchSingleTop = true }
    }
}
