/*
 * Wraps the view model's cancelDelete call as a no-argument function object.
 */
package pl.cytevex.app.dashboard.foreman

private class CancelDeleteAction(
    private val viewModel: ForemanTaskManagementViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.cancelDelete()
    }
}
