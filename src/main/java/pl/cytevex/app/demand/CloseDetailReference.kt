package pl.cytevex.app.demand

/**
 * Bound zero-argument reference to closeDetail; invoke casts the receiver, so it must be a
 * SupplyDocumentViewModel.
 */
internal class CloseDetailReference(
    private val receiver: Any?,
) : () -> Unit {
    override fun invoke() {
        (receiver as SupplyDocumentViewModel).closeDetail()
    }
}
