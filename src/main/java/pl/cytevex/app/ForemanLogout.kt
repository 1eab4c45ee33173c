/*
 * Wraps AppViewModel.logout as a no-argument callback for the More screen.
 */
package pl.cytevex.app

import pl.cytevex.app.viewmodels.AppViewModel

internal class ForemanLogout(private val vm: AppViewModel) : Function0<Unit> {
    override fun invoke() { vm.logout() }
}
