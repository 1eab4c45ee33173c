/*
 * Adapts a NavHostController into a callback that navigates to the given route.
 */
package pl.cytevex.app

import androidx.navigation.NavHostController

internal class ForemanNavigate(private val nav: NavHostController) : Function1<String, Unit> {
    override fun invoke(route: String) { nav.navigate(route) }
}
