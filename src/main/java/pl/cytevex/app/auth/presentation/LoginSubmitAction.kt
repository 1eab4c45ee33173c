/*
 * Wraps the view model's submit as a no-argument callback.
 */
package pl.cytevex.app.auth.presentation

class LoginSubmitAction(
    private val viewModel: LoginViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.submit()
    }
}
