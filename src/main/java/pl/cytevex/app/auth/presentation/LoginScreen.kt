/*
 * Renders the sign-in form and the password-reset form, both driven by a LoginViewModel's state
 * flow and its one-shot effects flow, plus platform biometric checks and prompts. LoginScreen
 * collects state, forwards field edits and submits to the view model, and hands the session role
 * to the caller when a SignedIn effect arrives. When an MFA challenge is present, the whole screen
 * is replaced by MfaChallengeScreen. Biometric availability is pushed to the view model on first
 * composition and on each resume. The prompt runs through authenticateBiometrically, whose
 * CancellationSignal is kept in composable state so that a stop or disposal can cancel it, and
 * most controls stay disabled while a submit or a prompt is in progress.
 */
package pl.cytevex.app.auth.presentation

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import pl.cytevex.app.PidgeyBrandMark
import pl.cytevex.app.R
import pl.cytevex.app.auth.domain.UserRole
import pl.cytevex.app.core.design.PidgeyColors

/**
 * Sign-in composable. onSignedIn receives the role carried by the session in a SignedIn effect,
 * and onForgotPassword is wired only to the text button under the password field.
 */
@Composable
fun LoginScreen(
    onSignedIn: (UserRole) -> Unit,
    onForgotPassword: () -> Unit,
    viewModel: LoginViewModel,
) {
    // Each state emission recomposes the screen, and all field values, errors and flags are read
    // from it, so the only state kept locally is about the biometric prompt.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    // Holds the text from the latest failed or errored biometric attempt. It is cleared only when
    // a new prompt starts, so an old message stays visible until the next biometric click.
    var biometricMessage by remember { mutableStateOf<String?>(null) }
    // Set to true from the biometric click until a success, cancel or error callback arrives, or
    // until ON_STOP.
    var biometricPromptActive by remember { mutableStateOf(false) }
    // Kept in a MutableState so that the lifecycle observer and the dispose block read the prompt
    // that is running now, not the value captured when the effect started.
    val biometricCancellationSignal = remember { mutableStateOf<CancellationSignal?>(null) }
    // Either flag locks the form. For example, with submitting false and the system prompt open,
    // the lock is still true, so the fields and buttons cannot be used behind the prompt.
    val interactionLocked = state.submitting || biometricPromptActive

    // Keyed on Unit, so collection starts once when the screen enters composition and lasts while
    // it stays there. Only SignedIn is acted on here, and other effects are ignored by this
    // collector.
    LaunchedEffect(Unit) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is LoginEffect.SignedIn -> onSignedIn(effect.session.role)
                else -> Unit
            }
        }
    }

    // Keyed on context, so the observer is re-registered if the context changes. A lifecycle is
    // found only when the context itself is a LifecycleOwner. Otherwise no observer is added and
    // availability is checked only once, below.
    DisposableEffect(context) {
        val lifecycle = (context as? LifecycleOwner)?.lifecycle
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Re-checking on resume lets the button react to changes made while the app
                    // was in the background, such as enrolling a fingerprint in system settings.
                    viewModel.setBiometricAvailability(biometricAvailability(context))
                }
                // Stopping cancels any open prompt and clears both flags, so the form is not left
                // locked when the user returns.
                Lifecycle.Event.ON_STOP -> {
                    biometricCancellationSignal.value?.cancel()
                    biometricCancellationSignal.value = null
                    biometricPromptActive = false
                }
                else -> Unit
            }
        }
        lifecycle?.addObserver(observer)
        // Covers contexts that have no lifecycle. If the lifecycle is already resumed, adding the
        // observer also delivers ON_RESUME to it, so the check can run twice.
        viewModel.setBiometricAvailability(biometricAvailability(context))
        onDispose {
            lifecycle?.removeObserver(observer)
            // Only the prompt is cancelled here; the flags are not reset because this
            // composition's state is discarded along with it.
            biometricCancellationSignal.value?.cancel()
        }
    }

    // The effects above are declared before this early return, so effect collection and lifecycle
    // handling stay active while the MFA screen is shown.
    if (state.mfaChallenge != null) {
        MfaChallengeScreen(state = state, viewModel = viewModel)
        return
    }

    // One infinite transition drives both values. The scale swings between .985 and 1.025 over
    // 2800 ms, and the drift swings between 3 and -4 over 4600 ms, each reversing at its ends.
    val transition = rememberInfiniteTransition(label = "loginGlow")
    val scale by transition.animateFloat(
        initialValue = .985f,
        targetValue = 1.025f,
        animationSpec = infiniteRepeatable(
            animation = tween(2800),
            repeatMode = RepeatMode.Reverse
        ),
        label = "logoScale",
    )
    val drift by transition.animateFloat(
        initialValue = 3f,
        targetValue = -4f,
        animationSpec = infiniteRepeatable(
            animation = tween(4600),
            repeatMode = RepeatMode.Reverse
        ),
        label = "waveOffset",
    )

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFF0B081D), PidgeyColors.background, Color(0xFF01030A)),
                ),
            ),
    ) {
        // Below 760 dp of height, the layout switches to smaller paddings, spacers, title font and
        // logo.
        val compact = maxHeight < 760.dp

        Image(
            painter = painterResource(R.drawable.pidgey_login_background_v25),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .alpha(.84f)
                .graphicsLayer {
                    // Enlarging the background by 1.22 leaves margin around the visible area. The
                    // vertical shift of drift times 2.8, from 8.4 to -11.2 pixels, therefore moves
                    // the image within that margin.
                    scaleX = 1.22f
                    scaleY = 1.22f
                    translationY = drift * 2.8f
                },
            contentScale = ContentScale.Crop,
        )
        // A scrim over the background, most opaque in the middle (alpha .70 against .18 and .22 at
        // the ends), where the form text sits.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color(0xFF03030C).copy(alpha = .18f),
                            Color(0xFF030610).copy(alpha = .70f),
                            Color(0xFF01030A).copy(alpha = .22f),
                        ),
                    ),
                ),
        )

        // The width is capped at 520 dp for wide screens. Insets are applied before the scroll so
        // content avoids the system bars, and the padding sits inside the scroll so it scrolls
        // with the content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(max = 520.dp)
                .align(Alignment.TopCenter)
                .windowInsetsPadding(WindowInsets.safeDrawing)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = if (compact) 20.dp else 26.dp, vertical = if (compact) 12.dp else 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(if (compact) 4.dp else 12.dp))
            LoginBrandHeader(compact = compact, logoScale = scale)
            Spacer(Modifier.height(if (compact) 22.dp else 32.dp))
            Text(
                "Witaj ponownie!",
                modifier = Modifier.fillMaxWidth(),
                fontSize = if (compact) 28.sp else 31.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                "Zaloguj się do Pidgey",
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFFC6C5D0),
                fontSize = 16.sp,
            )
            Spacer(Modifier.height(if (compact) 16.dp else 20.dp))

            LoginField(
                value = state.identifier,
                onValueChange = viewModel::onIdentifierChanged,
                label = "E-mail lub telefon",
                leading = { CaabLineIcon(CaabFormIcon.ENVELOPE.drawable, "E-mail lub telefon", 18) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                error = state.identifierError,
                enabled = !interactionLocked,
            )
            Spacer(Modifier.height(12.dp))
            LoginField(
                value = state.password,
                onValueChange = viewModel::onPasswordChanged,
                label = "Hasło",
                leading = { CaabLineIcon(CaabFormIcon.ENVELOPE.drawable, "Hasło", 18) },
                trailing = {
                    TextButton(onClick = viewModel::togglePasswordVisibility) {
                        // The visibility toggle is not tied to interactionLocked, so it stays
                        // usable during a submit.
                        Text(if (state.passwordVisible) "UKRYJ" else "POKAŻ")
                    }
                },
                visualTransformation = if (state.passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = androidx.compose.foundation.text.KeyboardActions(
                    onDone = { if (!interactionLocked) viewModel.submit() },
                ),
                error = state.passwordError,
                enabled = !interactionLocked,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Tapping the label row sends the inverse of the current state, while the checkbox
                // sends the value it reports. Both paths end in setRememberMe.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(enabled = !interactionLocked) {
                            viewModel.setRememberMe(!state.rememberMe)
                        },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Checkbox(
                        checked = state.rememberMe,
                        onCheckedChange = viewModel::setRememberMe,
                        enabled = !interactionLocked,
                        colors = CheckboxDefaults.colors(checkedColor = PidgeyColors.violet),
                    )
                    Text("Zapamiętaj login", fontSize = 14.sp)
                }
                TextButton(onClick = onForgotPassword, enabled = !interactionLocked) { Text("Nie pamiętasz hasła?", fontSize = 14.sp) }
            }

            // Shown when either message is present, and formError takes priority. For example,
            // with formError "A" and biometricMessage "B", only "A" is displayed.
            AnimatedVisibility(state.formError != null || biometricMessage != null) {
                PidgeyNotice(
                    text = state.formError ?: biometricMessage.orEmpty(),
                    error = true,
                    modifier = Modifier.padding(vertical = 8.dp),
                )
            }

            // The transparent container with zero content padding lets the gradient Box below fill
            // the whole button shape. The gradient switches to its other pair of colours while
            // submitting.
            Button(
                onClick = viewModel::submit,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                enabled = !interactionLocked,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(Color.Transparent),
                contentPadding = PaddingValues(0.dp),
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    if (state.submitting) Color(0xFF5B32A6) else Color(0xFF7B2CE6),
                                    if (state.submitting) Color(0xFF129A86) else Color(0xFF00C2B8),
                                ),
                            ),
                            RoundedCornerShape(16.dp),
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    if (state.submitting) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            CircularProgressIndicator(modifier = Modifier.size(17.dp), strokeWidth = 2.dp)
                            Spacer(Modifier.width(10.dp))
                            Text("LOGOWANIE...")
                        }
                    } else Text("ZALOGUJ SIĘ")
                }
            }

            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.weight(1f).height(1.dp).background(PidgeyColors.stroke))
                Text("lub", modifier = Modifier.padding(horizontal = 14.dp), color = PidgeyColors.secondaryMuted)
                Box(modifier = Modifier.weight(1f).height(1.dp).background(PidgeyColors.stroke))
            }
            // Device availability, an existing session and the form lock are all passed to
            // isBiometricSignInEnabled, which decides whether the button is enabled.
            val biometricEnabled = isBiometricSignInEnabled(
                state.biometricAvailability,
                state.biometricSessionAvailable,
                interactionLocked,
            )
            // Clears the old message and locks the form before starting the prompt. The success,
            // cancel and error callbacks unlock the form and drop the signal. onFailed only sets
            // the message, because a single unrecognised attempt leaves the system prompt open.
            // Below Android 9, onError runs synchronously and null is returned, so the form
            // unlocks immediately.
            OutlinedButton(
                onClick = {
                    biometricMessage = null
                    biometricPromptActive = true
                    biometricCancellationSignal.value = authenticateBiometrically(
                        context = context,
                        onSuccess = {
                            biometricPromptActive = false
                            biometricCancellationSignal.value = null
                            viewModel.completeBiometricSignIn()
                        },
                        onCanceled = {
                            biometricPromptActive = false
                            biometricCancellationSignal.value = null
                        },
                        onFailed = { biometricMessage = it },
                        onError = {
                            biometricPromptActive = false
                            biometricCancellationSignal.value = null
                            biometricMessage = it
                        },
                    )
                },
                modifier = Modifier.fillMaxWidth().height(54.dp),
                enabled = biometricEnabled,
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(
                    1.dp,
                    if (biometricEnabled) PidgeyColors.stroke else PidgeyColors.stroke.copy(alpha = .5f),
                ),
            ) {
                CaabLineIcon(CaabFormIcon.FINGERPRINT.drawable, "Odcisk palca", 21, Color.White)
                Spacer(Modifier.width(10.dp))
                // The label depends on whether the view model reports a biometric session.
                Text(
                    if (state.biometricSessionAvailable) "Zaloguj się dotykiem" else "Logowanie biometryczne po sesji",
                )
            }

            Spacer(Modifier.height(if (compact) 16.dp else 24.dp))
            Text(
                text = buildVersionLabel("WDROŻONA", "3.0.2", "18.09.2026"),
                color = Color(0xFF77758F),
                fontSize = 12.sp,
            )
            Spacer(Modifier.height(if (compact) 70.dp else 104.dp))
        }
    }
}

/**
 * Joins the parts into one label. For example, ("A", "1.0", "x") gives "Wersja A 1.0, x".
 */
fun buildVersionLabel(versionType: String, versionName: String, versionDate: String): String =
    "Wersja $versionType $versionName, $versionDate"

/**
 * Logo sized by the compact flag and pulsed by the scale animation from LoginScreen, with a
 * coloured shadow drawn through the graphics layer.
 */
@Composable
private fun LoginBrandHeader(compact: Boolean, logoScale: Float) {
    Image(
        painter = painterResource(R.drawable.pidgey_login_logo_v25),
        contentDescription = "Pidgey — Work. Connect. Grow.",
        modifier = Modifier
            .size(if (compact) 166.dp else 196.dp)
            .scale(logoScale)
            .graphicsLayer {
                shadowElevation = 34f
                spotShadowColor = Color(0xFF5B2CFF)
            },
        contentScale = ContentScale.Fit,
    )
}

/**
 * Shared single-line text field. The label is passed as a placeholder, so it disappears once text
 * is entered.
 */
@Composable
private fun LoginField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    error: String? = null,
    helper: String? = null,
    enabled: Boolean = true,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        placeholder = { Text(label, color = Color(0xFFB9B8C5)) },
        leadingIcon = leading,
        trailingIcon = trailing,
        supportingText = error?.let { { Text(it) } } ?: helper?.let { { Text(it, color = PidgeyColors.green) } },
        isError = error != null,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        shape = RoundedCornerShape(16.dp),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color(0xD90B101D),
            unfocusedContainerColor = Color(0xC90B101D),
            cursorColor = PidgeyColors.violet,
            focusedIndicatorColor = PidgeyColors.violet,
            unfocusedIndicatorColor = Color(0xFF242B3D),
        ),
    )
}

/**
 * Password-reset composable that shares the LoginViewModel, so the identifier typed on the sign-in
 * screen is already filled in here. The sent flag is remembered locally and is therefore lost if
 * this screen leaves composition.
 */
@Composable
fun ForgotPasswordScreen(
    onBack: () -> Unit,
    viewModel: LoginViewModel,
) {
    val state by viewModel.state.collectAsState()
    var sent by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // Of the collected effects, only PasswordResetSent is used here, and it switches the texts
        // to the confirmation.
        viewModel.effects.collect { if (it is LoginEffect.PasswordResetSent) sent = true }
    }
    Box(modifier = Modifier.fillMaxSize().background(PidgeyColors.background).windowInsetsPadding(WindowInsets.safeDrawing)) {
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.Center).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            PidgeyBrandMark(72)
            Spacer(Modifier.height(20.dp))
            Text(if (sent) "Sprawdź skrzynkę" else "Odzyskaj dostęp", fontSize = 28.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            Text(
                if (sent) "Jeżeli konto istnieje, wysłaliśmy instrukcję resetowania hasła." else "Podaj e-mail lub telefon przypisany do konta.",
                color = PidgeyColors.muted,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(24.dp))
            // After the confirmation, the field and send button are hidden, leaving only the back
            // button.
            if (!sent) {
                LoginField(state.identifier, viewModel::onIdentifierChanged, "E-mail lub telefon", error = state.identifierError)
                Spacer(Modifier.height(16.dp))
                Button(
                    onClick = viewModel::requestPasswordReset,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    enabled = !state.submitting,
                    colors = ButtonDefaults.buttonColors(PidgeyColors.violet),
                ) { Text(if (state.submitting) "WYSYŁANIE…" else "WYŚLIJ INSTRUKCJĘ") }
            }
            Spacer(Modifier.height(12.dp))
            TextButton(onClick = onBack) { Text("Wróć") }
        }
    }
}

/**
 * Picks the check by API level. Android 11 and newer ask BiometricManager about strong or weak
 * biometrics, Android 10 uses the parameterless canAuthenticate, and Android 9 falls back to
 * FingerprintManager hardware and enrolment checks. Anything older is UNSUPPORTED. A missing
 * system service counts as no hardware in every branch.
 */
private fun biometricAvailability(context: Context): BiometricAvailability {
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            val manager = context.getSystemService(BiometricManager::class.java)
            biometricAvailabilityFor(
                manager?.canAuthenticate(
                    BiometricManager.Authenticators.BIOMETRIC_STRONG or
                        BiometricManager.Authenticators.BIOMETRIC_WEAK,
                ) ?: BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE,
            )
        }
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
            val manager = context.getSystemService(BiometricManager::class.java)
            biometricAvailabilityFor(
                manager?.canAuthenticate() ?: BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE,
            )
        }
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
            @Suppress("DEPRECATION")
            val manager = context.getSystemService(FingerprintManager::class.java)
            when {
                manager == null || !manager.isHardwareDetected -> BiometricAvailability.NO_HARDWARE
                !manager.hasEnrolledFingerprints() -> BiometricAvailability.NONE_ENROLLED
                else -> BiometricAvailability.AVAILABLE
            }
        }
        else -> BiometricAvailability.UNSUPPORTED
    }
}

/**
 * Shows the system biometric prompt and returns its CancellationSignal, or null when no prompt was
 * shown. Callbacks run on the main executor, so the caller's Compose state is written on the main
 * thread.
 */
private fun authenticateBiometrically(
    context: Context,
    onSuccess: () -> Unit,
    onCanceled: () -> Unit,
    onFailed: (String) -> Unit,
    onError: (String) -> Unit,
): CancellationSignal? {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        onError("Biometria wymaga Androida 9 lub nowszego.")
        return null
    }
    val executor = ContextCompat.getMainExecutor(context)
    // Set by the negative button. If an error callback arrives after the user pressed Anuluj, it
    // then neither reports an error nor calls onCanceled a second time.
    var canceledByUser = false
    val builder = BiometricPrompt.Builder(context)
        .setTitle("Logowanie do Pidgey")
        .setSubtitle("Potwierdź swoją tożsamość")
        .setNegativeButton("Anuluj", executor) { _, _ ->
            canceledByUser = true
            onCanceled()
        }
    // setAllowedAuthenticators exists only from Android 11. Older versions use the prompt's
    // default authenticators.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        builder.setAllowedAuthenticators(
            BiometricManager.Authenticators.BIOMETRIC_STRONG or
                BiometricManager.Authenticators.BIOMETRIC_WEAK,
        )
    }
    val prompt = builder.build()
    val cancellationSignal = CancellationSignal()
    prompt.authenticate(cancellationSignal, executor, object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSuccess()
        // User-cancel and cancel codes, including a cancellation through the returned signal (for
        // example on ON_STOP), are treated as a cancel unless the negative button already handled
        // it. Any other code passes the system text to onError, which unlocks the form.
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            if (!canceledByUser && errorCode != BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED &&
                errorCode != BiometricPrompt.BIOMETRIC_ERROR_CANCELED
            ) {
                onError(errString.toString())
            } else if (!canceledByUser) {
                onCanceled()
            }
        }
        // A rejected attempt keeps the prompt open, so only a retry message is reported and the
        // form stays locked.
        override fun onAuthenticationFailed() = onFailed("Nie rozpoznano użytkownika. Spróbuj ponownie.")
    })
    return cancellationSignal
}
