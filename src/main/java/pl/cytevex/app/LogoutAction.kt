package pl.cytevex.app

import pl.cytevex.app.viewmodels.AppViewModel

/** Logs out — the `more` content's logout callback. */
internal class LogoutAction(
    private val vm: AppViewModel,
) : () -> Unit {
    /**
     * Only AppViewModel is held; logout is not forwarded to MoreViewModel.
     */
    override fun invoke() {
        vm.logout()
    }
}
