package pl.cytevex.app.demand

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to loadReceipts; invoke casts the receiver, so it must be the view model.
 */
internal class LoadReceiptsReference(
    receiver: Any?,
) : FunctionReferenceImpl(0, receiver, SupplyDocumentViewModel::class.java, "loadReceipts", "loadReceipts()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (receiver as SupplyDocumentViewModel).loadReceipts()
    }
}
