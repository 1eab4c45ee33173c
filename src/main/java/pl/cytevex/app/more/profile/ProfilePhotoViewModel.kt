/*
 * Lets the UI change the profile photo: changePhoto marks the state busy, prepares and saves the
 * picked image on Dispatchers.IO, then publishes either the saved photo or an error message
 * through state.
 */
package pl.cytevex.app.more.profile

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class ProfilePhotoViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repository: ProfilePhotoRepository
) : ViewModel() {

    private val mutableState = MutableStateFlow(ProfilePhotoState())
    val state: StateFlow<ProfilePhotoState> = mutableState.asStateFlow()

    fun changePhoto(uri: Uri) {
        // A call made while an earlier save is still running is dropped, not queued.
        if (mutableState.value.busy) return
        mutableState.value = mutableState.value.copy(busy = true, error = null)
        viewModelScope.launch {
            try {
                val photo = withContext(Dispatchers.IO) {
                    repository.save(context.contentResolver.prepareProfilePhoto(uri))
                }
                // Builds a fresh state with only photo set, so no earlier error is carried over.
                mutableState.value = ProfilePhotoState(photo = photo)
            } catch (error: CancellationException) {
                // Rethrown so that cancelling viewModelScope still stops the coroutine instead of
                // being reported as an error.
                throw error
            } catch (error: Exception) {
                // Keeps the current photo, and exceptions with no message get a fixed fallback
                // text.
                mutableState.value = mutableState.value.copy(
                    busy = false,
                    error = error.message ?: "Nie udało się zmienić zdjęcia. Spróbuj ponownie."
                )
            }
        }
    }
}
