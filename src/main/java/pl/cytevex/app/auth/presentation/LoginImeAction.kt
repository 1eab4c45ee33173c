package pl.cytevex.app.auth.presentation

import androidx.compose.foundation.text.KeyboardActionScope

class LoginImeAction(
    private val interactionLocked: Boolean,
    private val viewModel: LoginViewModel,
) : (KeyboardActionScope) -> Unit {
    // The keyboard action submits the form unless interaction is locked.
    override fun invoke(scope: KeyboardActionScope) {
        // The lock flag is fixed at construction, so a changed lock needs a new instance.
        if (!interactionLocked) {
            viewModel.submit()
        }
    }
}
