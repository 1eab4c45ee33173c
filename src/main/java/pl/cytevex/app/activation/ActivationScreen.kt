/*
 * Shows activation progress for a token: the view model's state drives a spinner, heading, status
 * message and continue button, and activation starts when the screen enters composition or the
 * token changes.
 */
package pl.cytevex.app.activation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun ActivationScreen(
    token: String,
    onContinue: () -> Unit,
    model: ActivationViewModel = hiltViewModel()
) {
    // Recomposes whenever the view model's state flow emits a new value.
    val state by model.state.collectAsState()

    // Keyed on token, so ordinary recomposition doesn't repeat activation, while a new token
    // cancels and relaunches it.
    LaunchedEffect(token) { model.activate(token) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(28.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (state.loading) {
            CircularProgressIndicator()
        }

        Spacer(Modifier.height(20.dp))

        Text(
            if (state.active) "Pidgey 1.4 aktywny" else "Aktywacja Pidgey",
            style = MaterialTheme.typography.headlineMedium
        )

        Spacer(Modifier.height(12.dp))

        Text(state.message)

        Spacer(Modifier.height(24.dp))

        // While loading the button is hidden, so the user can't leave before activation settles;
        // success and failure share one callback.
        if (!state.loading) {
            Button(onClick = onContinue) {
                Text(if (state.active) "Przejdź do logowania" else "Wróć")
            }
        }
    }
}
