package pl.cytevex.app.crew

import retrofit2.Response

/**
 * Throws on non-2xx or null body; closes the error body first so the connection is released.
 */
internal fun <T : Any> Response<T>.requiredBody(message: String): T {
    if (!isSuccessful) {
        errorBody()?.close()
        throw IllegalStateException("$message (HTTP ${code()}).")
    }
    return body() ?: throw IllegalStateException("$message: pusta odpowiedź.")
}
