/*
 * Writes the current PDF snapshot text to a chosen URI on the IO dispatcher, reporting the outcome
 * through a feedback state and clearing the writing flag afterwards.
 */
package pl.cytevex.app.report

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun savePdfSnapshot(
    context: Context,
    uri: Uri,
    pdfSnapshot: MutableState<String>,
    feedback: MutableState<String>,
    writingPdf: MutableState<Boolean>
) {
    try {
        withContext(Dispatchers.IO) { writeReportPdf(context, uri, pdfSnapshot.value) }
        feedback.value = "Zapisano PDF wybranej wersji raportu."
    } catch (exception: CancellationException) {
        // Cancellation is rethrown so the caller's coroutine stops instead of showing the failure
        // message.
        throw exception
    } catch (_: Exception) {
        feedback.value = "Nie udało się zapisać PDF. Spróbuj ponownie."
    } finally {
        // The writing flag is cleared on success, failure and cancellation alike.
        writingPdf.value = false
    }
}
