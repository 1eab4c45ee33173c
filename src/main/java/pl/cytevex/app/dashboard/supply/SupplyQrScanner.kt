/*
 * Lets the user get a material code either by scanning a QR code through the ZXing scan launcher
 * or by typing it, then checks the code and hands it to onScan. Both paths end in resolve, which
 * writes the trimmed value back into the text field and either shows a message or calls the
 * callback. The code, message and cameraOpen values survive configuration changes through
 * rememberSaveable. While the scanner is open, or while the caller reports busy, both buttons are
 * disabled.
 */
package pl.cytevex.app.dashboard.supply

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions

@Composable
fun SupplyQrScanner(onScan: (String) -> Unit, busy: Boolean) {
    val context = LocalContext.current
    // The launcher callback is registered once, so it reads onScan through this holder to reach
    // the latest callback after recomposition.
    val currentScan = rememberUpdatedState(onScan)
    var code by rememberSaveable { mutableStateOf("") }
    var message by rememberSaveable { mutableStateOf<String?>(null) }
    var cameraOpen by rememberSaveable { mutableStateOf(false) }
    // Rejects empty, overlong and URL-like codes before passing the value on.
    fun resolve(value: String) {
        val trimmed = value.trim(); code = trimmed
        when {
            trimmed.isBlank() -> message = "Kod jest pusty. Wpisz SKU materiału."
            trimmed.length > 512 -> message = "Nieobsługiwany kod. Wpisz SKU materiału."
            trimmed.contains("://") -> message = "Kod zawiera adres internetowy. Wpisz SKU materiału; adres nie został otwarty."
            else -> { message = null; currentScan.value(trimmed) }
        }
    }
    // contents is null when the scan is cancelled or reads nothing; the elvis branch builds a
    // lambda and invokes it at once to set the fallback message, and cameraOpen is cleared on
    // either path.
    val scanner = rememberLauncherForActivityResult(ScanContract()) { result -> cameraOpen = false; result.contents?.let(::resolve) ?: { message = "Skanowanie zakończone bez odczytu. Możesz wpisać kod ręcznie." }() }
    // cameraOpen is set before launching so both buttons are disabled while the scanner is up, and
    // it is reset if launch throws.
    fun launchCamera() { cameraOpen = true; try { scanner.launch(ScanOptions().setDesiredBarcodeFormats(ScanOptions.QR_CODE).setPrompt("Umieść kod QR materiału w ramce").setBeepEnabled(false).setBarcodeImageEnabled(false).setOrientationLocked(false)) } catch (e: Exception) { cameraOpen = false; message = "Nie można otworzyć aparatu. Wpisz kod ręcznie." } }
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> if (granted) launchCamera() else message = "Brak dostępu do aparatu. Wpisz kod ręcznie lub zezwól na aparat w ustawieniach aplikacji." }
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("Skanowanie wyświetla materiał. Przyjęcie i wydanie wymagają osobnego potwierdzenia.")
        // The device is first checked for any camera, then for an existing grant, and only then is
        // the permission requested, whose result re-enters launchCamera.
        Button(onClick = { if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) message = "Urządzenie nie ma aparatu. Wpisz kod ręcznie." else if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) launchCamera() else permission.launch(Manifest.permission.CAMERA) }, enabled = !busy && !cameraOpen) { Text("Skanuj kod QR") }
        message?.let { Text(it, color = MaterialTheme.colorScheme.secondary) }
        OutlinedTextField(value = code, onValueChange = { code = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Kod lub SKU") }, singleLine = true)
        OutlinedButton(onClick = { resolve(code) }, enabled = code.isNotBlank() && !busy && !cameraOpen) { Text(if (busy) "Wyszukiwanie…" else "Wyszukaj materiał") }
    }
}
