/*
 * Sends an in-memory byte array as an OkHttp request body in slices of at most 32 KiB, calling
 * progress with the percent written after each slice.
 */
package pl.cytevex.app.chat

import kotlin.ranges.coerceAtLeast
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

internal class ProgressRequestBody(
    private val bytes: ByteArray,
    private val mime: String,
    private val progress: (Int) -> Unit,
) : RequestBody() {
    override fun contentType(): MediaType? = mime.toMediaTypeOrNull()
    override fun contentLength() = bytes.size.toLong()
    override fun writeTo(sink: BufferedSink) {
        var written = 0
        while (written < bytes.size) {
            val chunkSize = minOf(32 * 1024, bytes.size - written)
            sink.write(bytes, written, chunkSize)
            written += chunkSize
            // Multiplying as Long keeps large sizes from overflowing; 100,000 bytes report 32, 65,
            // 98, then 100.
            progress((written * 100L / bytes.size.coerceAtLeast(1)).toInt())
        }
    }
}
