package pl.cytevex.app.demand

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound zero-argument reference to closeDetail; invoke casts the receiver, so it must be a
 * SupplyDocumentViewModel.
 */
internal class CloseDetailReference(
    receiver: Any?,
) : FunctionReferenceImpl(0, receiver, SupplyDocumentViewModel::class.java, "closeDetail", "closeDetail()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (receiver as SupplyDocumentViewModel).closeDetail()
    }
}
