/*
 * Lets the user pick an image through the system content picker and hands the chosen Uri to
 * ProfilePhotoViewModel. That view-model's state drives the button, a small progress spinner, an
 * error line and a success note. Whenever the state carries a new photo byte array, those bytes
 * are passed to onPhotoSaved.
 */
package pl.cytevex.app.more.profile

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun ProfilePhotoEditor(
    onPhotoSaved: (ByteArray) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ProfilePhotoViewModel = hiltViewModel()
) {
    val state by viewModel.state.collectAsState()
    // rememberUpdatedState lets the effect below call the latest onPhotoSaved without restarting
    // when the caller passes a new lambda.
    val currentCallback by rememberUpdatedState(onPhotoSaved)

    // Keyed on the saved photo's bytes, so the callback fires once per new array. ByteArray
    // equality is by reference, so identical bytes in a new array still fire.
    LaunchedEffect(state.photo?.bytes) {
        state.photo?.bytes?.let { bytes -> currentCallback(bytes) }
    }

    // A null Uri means the picker closed without a choice, so the view-model is not called.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) viewModel.changePhoto(uri)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The button is disabled while busy, and its label switches to the saving text next to the
        // spinner.
        TextButton(
            onClick = { picker.launch("image/*") },
            enabled = !state.busy
        ) {
            if (state.busy) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    strokeWidth = 2.dp
                )
            }
            Text(if (state.busy) " Zapisuję zdjęcie…" else "Zmień zdjęcie profilu")
        }
        state.error?.let { message ->
            Text(
                text = message,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The success note shows only when the state is not busy, has no error and holds photo
        // bytes, so an error hides it even if earlier bytes remain.
        if (!state.busy && state.error == null && state.photo?.bytes != null) {
            Text(
                text = "Zdjęcie zapisane w profilu.",
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
