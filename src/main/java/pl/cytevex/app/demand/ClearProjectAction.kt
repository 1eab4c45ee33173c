package pl.cytevex.app.demand

import androidx.compose.runtime.MutableState

/**
 * The menu's "Brak" entry: the draft captured when the menu was built loses its project, and the
 * menu closes.
 */
internal class ClearProjectAction(
    private val draft: SupplyDocumentDraft,
    private val vm: SupplyDocumentViewModel,
    private val projectMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        supplyDocumentFormUpdate(vm, draft.copy(projectId = null))
        projectMenu.value = false
    }
}
