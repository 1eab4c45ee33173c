/*
 * Callback that takes a document id and forwards it to the view model's showDetail.
 */
package pl.cytevex.app.demand

internal class SupplyDocumentShowDetail(
  private val viewModel: SupplyDocumentViewModel,
) : (String) -> Unit {
  public override operator fun invoke(documentId: String) {
    viewModel.showDetail(documentId)
  }
}
