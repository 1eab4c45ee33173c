/*
 * Unchecked error holding the HTTP status and an optional API code; the default message includes
 * the status.
 */
package pl.cytevex.app.network

class ApiCallException(
    val status: Int,
    val apiCode: String? = null,
    message: String = "Żądanie API nie powiodło się (HTTP $status)."
) : RuntimeException(message)
