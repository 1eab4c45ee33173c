/*
 * Builds a content-based photo filename, so identical image bytes always map to the same name.
 */
package pl.cytevex.app.network

import java.security.MessageDigest

internal fun reportPhotoFilename(bytes: ByteArray, mime: String = "image/jpeg"): String {
    val hash = MessageDigest.getInstance("SHA-256").digest(bytes)
        .joinToString("") { "%02x".format(it) }
    // Any MIME type other than image/png gets the .jpg extension.
    val extension = if (mime == "image/png") ".png" else ".jpg"
    return "report-$hash$extension"
}
