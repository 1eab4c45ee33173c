package pl.cytevex.app.demand

/**
 * Bound reference to loadReceipts; invoke casts the receiver, so it must be the view model.
 */
internal class LoadReceiptsReference(
    private val receiver: Any?,
) : () -> Unit {
    override fun invoke() {
        (receiver as SupplyDocumentViewModel).loadReceipts()
    }
}
