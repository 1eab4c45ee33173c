/*
 * Turns a picked image into profile photo bytes and uploads them. A caller first runs
 * prepareProfilePhoto on the picked Uri, which reads the file, shrinks it and encodes it as JPEG,
 * then passes the bytes to save. save looks up the signed-in employee's id, uploads the bytes as a
 * multipart file for that employee, and returns the new attachment id with the same bytes. Every
 * failure, whether a read, decode or HTTP error, surfaces as a thrown exception.
 */
package pl.cytevex.app.more.profile

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import pl.cytevex.app.network.PidgeyApi
import retrofit2.HttpException
import retrofit2.Response

/**
 * Uploads the signed-in user's profile photo; the server makes it the user's avatar.
 */
class ProfilePhotoRepository(private val api: PidgeyApi) {
    suspend fun save(bytes: ByteArray): ProfilePhoto {
        // The upload needs the employee id, so it is made only after me() succeeds; a failure
        // there throws before anything is sent.
        val employeeId = api.me().saved().id
        // The fixed name and image/jpeg type match what prepareProfilePhoto produces.
        val part = MultipartBody.Part.createFormData("file", "profile.jpg", bytes.toRequestBody("image/jpeg".toMediaType()))
        // A fresh random UUID is generated on every call, including retries.
        val attachment = api.uploadProfilePhoto("EMPLOYEE_PROFILE", employeeId, part, UUID.randomUUID().toString()).saved()
        // The returned bytes are the ones that were sent, not data read back from the server.
        return ProfilePhoto(attachment.id, bytes)
    }

    /**
     * A non-2xx response throws HttpException, and a 2xx response with a null body throws
     * IllegalStateException with this message.
     */
    private fun <T> Response<T>.saved(): T = if (isSuccessful) checkNotNull(body()) { "Serwer zwrócił pustą odpowiedź." } else throw HttpException(this)
}

/**
 * The picked image scaled to at most 1024 px on its longer side and encoded as JPEG.
 */
fun ContentResolver.prepareProfilePhoto(uri: Uri): ByteArray {
    // A null stream throws IllegalStateException; otherwise the whole file is read into memory,
    // and use closes the stream.
    val source = checkNotNull(openInputStream(uri)) { "Nie można odczytać zdjęcia." }.use { it.readBytes() }
    val bitmap = checkNotNull(BitmapFactory.decodeByteArray(source, 0, source.size)) { "Wybrany plik nie jest zdjęciem." }
    // For 4000×3000 the scale is 1024/4000 = 0.256, giving 1024×768. For 800×600 the ratio 1.28 is
    // capped at 1, so the image is kept as it is.
    val scale = minOf(1f, 1024f / maxOf(bitmap.width, bitmap.height))
    // The floor of 1 keeps very thin images valid: 5000×2 scales the height to 0.41, which
    // truncates to 0 and is raised to 1.
    val scaled = if (scale < 1f) Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true) else bitmap
    // Quality 85 applies even when no scaling happened, so every result is re-encoded as JPEG.
    return ByteArrayOutputStream().use { out ->
        scaled.compress(Bitmap.CompressFormat.JPEG, 85, out)
        out.toByteArray()
    }
}
