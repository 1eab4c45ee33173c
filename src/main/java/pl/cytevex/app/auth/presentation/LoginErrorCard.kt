/*
 * Draws a full-width error card with a translucent red fill and a red border, built to be the
 * content of an animated-visibility block. Its body is a LoginErrorText built from the same UI
 * state and biometric message, so the card shows whichever message that text picks.
 */
package pl.cytevex.app.auth.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.cytevex.app.core.design.PidgeyColors

/**
 * Keeps State holders rather than plain values, so reads made during composition follow later
 * changes to the form error or the biometric message.
 */
class LoginErrorCard(
    private val state: State<LoginUiState>,
    private val biometricMessage: MutableState<String?>,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Zero top and 10 dp bottom padding space the card only from the content below it.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 0.dp, bottom = 10.dp),
            colors = CardDefaults.cardColors(
                containerColor = PidgeyColors.red.copy(alpha = 0.12f),
            ),
            border = BorderStroke(1.dp, PidgeyColors.red.copy(alpha = 0.35f)),
            content = LoginErrorText(state, biometricMessage),
        )
    }
}
