package pl.cytevex.app

import androidx.navigation.NavHostController

/** Navigates to a raw route string — the `more` content's `onNavigate` action. */
internal class NavigateAction(
    private val nav: NavHostController,
) : (String) -> Unit {
    override fun invoke(route: String) {
        // A route matching no destination in the graph makes navigate throw
        // IllegalArgumentException.
        nav.navigate(route)
    }
}
