/*
 * JSON request body for marking chat as read; messageId may be null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ChatReadBody(val messageId: String?)
