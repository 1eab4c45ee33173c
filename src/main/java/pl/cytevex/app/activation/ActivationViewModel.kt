/*
 * Runs device activation: activate() sends the token with the device ID, app version and OS
 * version to PidgeyApi, then publishes the outcome on state as an ActivationUiState. The state
 * goes from loading to either active with a success message or inactive with an error message
 * chosen by HTTP code.
 */
package pl.cytevex.app.activation

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.cytevex.app.network.ActivateBody
import pl.cytevex.app.network.PidgeyApi

class ActivationViewModel @Inject constructor(
    private val api: PidgeyApi,
    @ApplicationContext private val context: Context
) : ViewModel() {
    /**
     * Every write replaces the whole ActivationUiState, so fields from the previous state, such as
     * message, are not carried over.
     */
    private val _state = MutableStateFlow(ActivationUiState())
    val state: StateFlow<ActivationUiState> = _state.asStateFlow()

    fun activate(token: String) {
        val current = _state.value
        // Returns early while a state with loading is set or after success, so an activated device
        // is not sent again.
        if (current.loading || current.active) {
            return
        }
        viewModelScope.launch {
            _state.value = ActivationUiState(loading = true)
            val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            // Any exception in the call, including the !! throwing on a null ANDROID_ID, becomes a
            // null response and so ends in the generic else message.
            val response = runCatching {
                api.activate(
                    ActivateBody(
                        credential = token,
                        deviceIdentifier = deviceId!!,
                        appVersion = "3.0.2",
                        osVersion = "Android ${Build.VERSION.RELEASE}"
                    )
                )
            }.getOrNull()

            // Success needs both a 2xx response and a body status of exactly "ACTIVE". A 200 with
            // any other status falls into the else branch, and its code matches none of the cases.
            val active = response?.isSuccessful == true && response.body()?.status == "ACTIVE"
            _state.value = if (active) {
                ActivationUiState(
                    active = true,
                    message = "Aplikacja została aktywowana i powiązana z urządzeniem."
                )
            } else {
                ActivationUiState(
                    message = when (response?.code()) {
                        404 -> "Link lub kod aktywacyjny jest nieprawidłowy."
                        410 -> "Zaproszenie wygasło."
                        403 -> "Instalacja została zablokowana."
                        else -> "Nie udało się aktywować aplikacji. Sprawdź połączenie i spróbuj ponownie."
                    }
                )
            }
        }
    }
}
