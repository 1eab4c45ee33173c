package pl.cytevex.app

import pl.cytevex.app.more.MoreViewModel
import pl.cytevex.app.viewmodels.AppViewModel

/** Re-runs both VMs' loads — wrapper for `MoreViewModel.refresh` + `AppViewModel.refresh`. */
internal class RefreshAllAction(
    private val moreModel: MoreViewModel,
    private val vm: AppViewModel,
) : () -> Unit {
    /**
     * Calls refresh, not refreshIfStale as on resume, so both reload when the user asks.
     */
    override fun invoke() {
        moreModel.refresh()
        vm.refresh()
    }
}
