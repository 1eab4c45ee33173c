/*
 * Refreshes the project manager More view model first, then the app-wide view model.
 */
package pl.cytevex.app

import pl.cytevex.app.more.ProjectManagerMoreViewModel
import pl.cytevex.app.viewmodels.AppViewModel

internal class ProjectManagerRefresh(
    private val moreModel: ProjectManagerMoreViewModel,
    private val vm: AppViewModel,
) : Function0<Unit> {
    override fun invoke() { moreModel.refresh(); vm.refresh() }
}
