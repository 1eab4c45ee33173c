package pl.cytevex.app

import androidx.navigation.NavHostController

/** Akcja wstecz: zdejmuje bieżący wpis ze stosu nawigacji. */
internal data class PopBackStackAction(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // The Boolean result is ignored, so nothing happens when there is nothing to pop.
        nav.popBackStack()
    }
}
