package pl.cytevex.app.auth.presentation

import androidx.compose.runtime.State

class LoginRememberMeToggle(
    private val viewModel: LoginViewModel,
    private val stateDelegate: State<LoginUiState>,
) : kotlin.Function0<kotlin.Unit> {
    override fun invoke() {
        // Reads rememberMe at click time, not construction, then sends its negation.
        viewModel.setRememberMe(!stateDelegate.value.rememberMe)
    }
}
