package pl.cytevex.app.demand

/**
 * Bound zero-argument reference to the SupplyDocumentViewModel's closeDetail.
 */
internal class CloseDetailReference(
    private val viewModel: SupplyDocumentViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.closeDetail()
    }
}
