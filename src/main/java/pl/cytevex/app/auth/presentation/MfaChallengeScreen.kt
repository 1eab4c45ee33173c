/*
 * Renders the second-factor step of login from LoginUiState and sends its actions to
 * LoginViewModel. Apart from one local checkbox flag, it keeps no state of its own. It shows one
 * of three views: freshly issued recovery codes to acknowledge, TOTP enrollment that reveals a
 * setup key before code entry, or entry of an authenticator or recovery code. While it is
 * composed, the window carries FLAG_SECURE. The submitting and mfaExpired flags disable most
 * controls, and both the system back press and the cancel button call cancelMfa.
 */
package pl.cytevex.app.auth.presentation

import android.app.Activity
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.cytevex.app.core.design.PidgeyColors

@Composable
fun MfaChallengeScreen(
    state: LoginUiState,
    viewModel: LoginViewModel,
) {
    // Without a pending challenge the screen emits nothing, so every later branch may assume
    // challenge is non-null.
    val challenge = state.mfaChallenge ?: return
    // The acknowledgement lives only in this composition, not in the view model, so it starts
    // unchecked again whenever the screen re-enters composition.
    var acknowledged by remember { mutableStateOf(false) }
    val context = LocalContext.current
    BackHandler { viewModel.cancelMfa() }
    // Block screenshots while secrets are on screen; only clear the flag if it was not set before.
    DisposableEffect(context) {
        val window = (context as? Activity)?.window
        // If the context is not an Activity, window is null and null != 0 makes previouslySecure
        // true, so onDispose then clears nothing.
        val previouslySecure = window?.attributes?.flags?.and(WindowManager.LayoutParams.FLAG_SECURE) != 0
        window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        onDispose { if (!previouslySecure) window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) }
    }
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(PidgeyColors.background)
                .windowInsetsPadding(WindowInsets.safeDrawing)
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Recovery codes take priority over enrollment: a challenge with enrollmentRequired that
        // also has codes in state shows the save-codes title and view.
        Text(
            if (state.recoveryCodes.isNotEmpty()) {
                "Zapisz kody odzyskiwania"
            } else if (challenge.enrollmentRequired) {
                "Włącz weryfikację dwuetapową"
            } else {
                "Weryfikacja dwuetapowa"
            },
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
        )
        // While codes are present, the code field and submit button are not composed at all, so
        // acknowledgeRecoveryCodes is the only way forward besides cancelling.
        if (state.recoveryCodes.isNotEmpty()) {
            Text("Kody pokazujemy tylko teraz. Zapisz je w bezpiecznym miejscu. Każdy kod pozwala zalogować się jeden raz bez aplikacji uwierzytelniającej.")
            SelectionContainer { Text(state.recoveryCodes.joinToString("\n"), fontSize = 14.sp) }
            Row(verticalAlignment = Alignment.Top) {
                Checkbox(
                    checked = acknowledged,
                    onCheckedChange = { acknowledged = it },
                    enabled = !state.submitting,
                )
                Text("Zapisałem kody odzyskiwania", Modifier.padding(top = 12.dp))
            }
            // This needs both the local checkbox and no request in flight; ticking the box alone
            // does nothing until this button is pressed.
            Button(
                onClick = viewModel::acknowledgeRecoveryCodes,
                enabled = acknowledged && !state.submitting,
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Kontynuuj") }
        } else {
            if (challenge.enrollmentRequired) {
                Text("Dodaj konto Pidgey w aplikacji uwierzytelniającej (TOTP), a następnie wpisz jej sześciocyfrowy kod.")
                // The setup key is fetched on demand, and the button is hidden once mfaEnrollment
                // is set, so loadMfaEnrollment is called at most once per shown button.
                if (state.mfaEnrollment == null) {
                    Button(
                        onClick = viewModel::loadMfaEnrollment,
                        enabled = !state.submitting && !state.mfaExpired,
                    ) { Text("Pokaż klucz konfiguracyjny") }
                } else {
                    Text("Klucz do ręcznego wpisania:")
                    SelectionContainer {
                        Text(
                            state.mfaEnrollment.secret,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    Text("Nie udostępniaj tego klucza innym osobom.")
                }
            }
            // During enrollment the field stays disabled until the secret has loaded. Recovery
            // mode switches to an ASCII keyboard, since NumberPassword accepts digits only.
            OutlinedTextField(
                value = state.mfaCode,
                onValueChange = viewModel::onMfaCodeChanged,
                enabled =
                    !state.submitting &&
                        !state.mfaExpired &&
                        (!challenge.enrollmentRequired || state.mfaEnrollment != null),
                keyboardOptions =
                    KeyboardOptions(
                        keyboardType = if (state.mfaUseRecovery) KeyboardType.Ascii else KeyboardType.NumberPassword,
                    ),
                label = { Text(if (state.mfaUseRecovery) "Kod odzyskiwania" else "Kod z aplikacji") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // Only length is checked here, never content: "123456" enables the button and "12345"
            // does not, and the same six-character floor applies to recovery codes.
            Button(
                onClick = viewModel::submitMfa,
                enabled =
                    !state.submitting &&
                        !state.mfaExpired &&
                        state.mfaCode.length >= 6 &&
                        (!challenge.enrollmentRequired || state.mfaEnrollment != null),
                modifier = Modifier.fillMaxWidth(),
            ) { Text(if (state.submitting) "Sprawdzanie…" else "Potwierdź kod") }
            // Switching to a recovery code is offered only for an existing second factor, not
            // while enrolling a new authenticator.
            if (!challenge.enrollmentRequired) {
                TextButton(
                    onClick = viewModel::toggleMfaRecovery,
                    enabled = !state.submitting,
                ) {
                    Text(if (state.mfaUseRecovery) "Użyj aplikacji uwierzytelniającej" else "Użyj kodu odzyskiwania")
                }
            }
        }
        // The error is rendered below both branches, so it appears during code entry and during
        // code acknowledgement alike.
        state.formError?.let {
            Text(
                it,
                color = MaterialTheme.colorScheme.error,
            )
        }
        // Unlike the other controls, this button is never disabled, so a login can be abandoned
        // even while a submission is in flight.
        TextButton(onClick = viewModel::cancelMfa) { Text("Anuluj logowanie") }
    }
}
