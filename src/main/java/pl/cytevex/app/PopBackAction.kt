package pl.cytevex.app

import androidx.navigation.NavHostController

/** Pops the current route — the crew chat's `onBack` action. */
internal class PopBackAction(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // The Boolean result is dropped, so a pop that removes nothing goes unnoticed.
        nav.popBackStack()
    }
}
