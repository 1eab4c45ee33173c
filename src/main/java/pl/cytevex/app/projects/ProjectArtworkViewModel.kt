package pl.cytevex.app.projects

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.cytevex.app.network.PidgeyApi
import retrofit2.HttpException

/**
 * Thumbnails of attachments (a project's logo, report photos) fetched with the session's
 * authorisation and decoded into bitmaps.
 */
class ProjectArtworkViewModel @Inject constructor(private val api: PidgeyApi) : ViewModel() {
    // A failed request throws HttpException, so callers can tell a missing thumbnail (404); a body
    // over the size limit or one that is no image gives null.
    suspend fun thumbnail(id: String): Bitmap? {
        val response = api.attachmentThumbnail(id)
        if (!response.isSuccessful) {
            response.errorBody()?.close()
            throw HttpException(response)
        }
        return withContext(Dispatchers.IO) {
            response.body()?.use { it.byteStream().readBytesLimited() }
                ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        }
    }
}
