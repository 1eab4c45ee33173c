/*
 * Callback that forwards a refresh request to the supply document view model.
 */
package pl.cytevex.app.demand

internal class SupplyDocumentRefresh(
  private val viewModel: SupplyDocumentViewModel,
) : () -> Unit {
  public override operator fun invoke() {
    viewModel.refresh()
  }
}
