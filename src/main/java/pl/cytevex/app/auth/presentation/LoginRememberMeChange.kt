/*
 * Passes each new remember-me value straight to the view model's setter.
 */
package pl.cytevex.app.auth.presentation

class LoginRememberMeChange(
    private val viewModel: LoginViewModel,
) : kotlin.Function1<kotlin.Boolean, kotlin.Unit> {
    override fun invoke(value: Boolean) {
        viewModel.setRememberMe(value)
    }
}
