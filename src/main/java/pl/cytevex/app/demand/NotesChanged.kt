/*
 * Passes edited notes into the draft through supplyDocumentFormUpdate.
 */
package pl.cytevex.app.demand

import kotlin.jvm.internal.Lambda

internal class NotesChanged(
    private val draft: SupplyDocumentDraft,
    private val vm: SupplyDocumentViewModel
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String): Unit {
        // Input over 500 characters is dropped whole, not truncated, so the field keeps its
        // previous text.
        if (it.length <= 500) supplyDocumentFormUpdate(vm, draft.copy(notes = it))
    }
}
