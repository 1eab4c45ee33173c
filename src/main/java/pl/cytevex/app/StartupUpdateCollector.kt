/*
 * Flow collector that copies each emitted startup update state into updateState. On ReadyToInstall
 * it also clears acceptedUpdate and passes the APK file to onUpdateReady.
 */
package pl.cytevex.app

import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import pl.cytevex.app.update.StartupUpdateState

internal class StartupUpdateCollector(
    private val onUpdateReady: (File) -> Unit,
    private val updateState: MutableState<StartupUpdateState?>,
    private val acceptedUpdate: MutableState<StartupUpdateState.Available?>,
) : FlowCollector<StartupUpdateState> {
    override suspend fun emit(value: StartupUpdateState) {
        updateState.value = value
        if (value is StartupUpdateState.ReadyToInstall) {
            // This is cleared before the callback, so the callback already sees no accepted
            // update.
            acceptedUpdate.value = null
            onUpdateReady(value.apk)
        }
    }
}
