/*
 * Zero-argument callback that pops the top destination off the held controller's back stack.
 */
package pl.cytevex.app

import androidx.navigation.NavHostController

internal class PopBackStack(private val nav: NavHostController) : () -> Unit {
    override fun invoke() {
        nav.popBackStack()
    }
}
