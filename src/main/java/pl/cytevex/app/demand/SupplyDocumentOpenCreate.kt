/*
 * Callback that asks the view model to open document creation.
 */
package pl.cytevex.app.demand

internal class SupplyDocumentOpenCreate(
  private val viewModel: SupplyDocumentViewModel,
) : () -> Unit {
  public override operator fun invoke() {
    viewModel.openCreate()
  }
}
