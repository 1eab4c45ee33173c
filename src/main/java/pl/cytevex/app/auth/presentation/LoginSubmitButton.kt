/*
 * Icon button that submits the form on click and shows a short label that depends on the
 * submitting flag.
 */
package pl.cytevex.app.auth.presentation

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class LoginSubmitButton(
    private val viewModel: LoginViewModel,
    private val state: State<LoginUiState>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The flag is read inside the content lambda, so the label changes whenever submitting
        // flips: "WYSYŁANIE" while true, "OK" otherwise.
        IconButton(
            onClick = viewModel::submit,
            content = {
                val submitting = state.value.submitting
                Text(
                    if (submitting) "WYSYŁANIE" else "OK",
                    color = Color.White,
                    fontWeight = FontWeight.Black,
                    fontSize = 15.sp,
                )
            },
        )
    }
}
