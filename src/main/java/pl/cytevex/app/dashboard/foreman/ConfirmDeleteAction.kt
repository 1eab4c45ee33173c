/*
 * Wraps the view model's confirmDelete call as a no-argument function object.
 */
package pl.cytevex.app.dashboard.foreman

private class ConfirmDeleteAction(
    private val viewModel: ForemanTaskManagementViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.confirmDelete()
    }
}
