/*
 * Toggles remember-me by sending the negation of the current state.
 */
package pl.cytevex.app.auth.presentation

import androidx.compose.runtime.State

class LoginRememberMeToggle(
    private val viewModel: LoginViewModel,
    private val state: State<LoginUiState>,
) : kotlin.Function0<kotlin.Unit> {
    override fun invoke() {
        // The state is read at click time, so true sends false.
        viewModel.setRememberMe(!state.value.rememberMe)
    }
}
