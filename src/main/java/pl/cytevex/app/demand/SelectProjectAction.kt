/*
 * Sets the draft's project to the chosen one by its id, then closes the project dropdown.
 */
package pl.cytevex.app.demand

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda
import pl.cytevex.app.network.ApiProject

internal class SelectProjectAction(
    private val draft: SupplyDocumentDraft,
    private val project: ApiProject,
    private val vm: SupplyDocumentViewModel,
    private val projectMenu: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke(): Unit {
        supplyDocumentFormUpdate(vm, draft.copy(projectId = project.id))
        // The menu closes only after the draft update has been sent.
        projectMenu.value = false
    }
}
