/*
 * Renders the current login error as 13 sp pink text with 12 dp padding, as the column content of
 * the error card.
 */
package pl.cytevex.app.auth.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class LoginErrorText(
    private val state: State<LoginUiState>,
    private val biometricMessage: MutableState<String?>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // A form error wins over the biometric message, and if both are null the text is empty;
        // formError null with biometric "X" shows "X".
        val message = state.value.formError ?: biometricMessage.value.orEmpty()
        Text(text = message, modifier = Modifier.padding(12.dp), color = Color(0xFFFFA6AF), fontSize = 13.sp)
    }
}
