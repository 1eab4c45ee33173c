package pl.cytevex.app.demand

/**
 * Bound reference to the view model's loadReceipts.
 */
internal class LoadReceiptsReference(
    private val viewModel: SupplyDocumentViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.loadReceipts()
    }
}
