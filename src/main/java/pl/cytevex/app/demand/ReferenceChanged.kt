package pl.cytevex.app.demand

import kotlin.jvm.internal.Lambda

internal class ReferenceChanged(
    private val draft: SupplyDocumentDraft,
    private val vm: SupplyDocumentViewModel
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String): Unit {
        // The reference is the document's name. Every edit is stored as typed, unlike notes, which
        // are length-capped.
        supplyDocumentFormUpdate(vm, draft.copy(name = it))
    }
}
