/*
 * Refreshes the foreman More view model first, then the app-wide view model.
 */
package pl.cytevex.app

import pl.cytevex.app.more.ForemanMoreViewModel
import pl.cytevex.app.viewmodels.AppViewModel

internal class ForemanRefresh(private val moreModel: ForemanMoreViewModel, private val vm: AppViewModel) : Function0<Unit> {
    override fun invoke() { moreModel.refresh(); vm.refresh() }
}
