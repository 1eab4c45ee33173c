/*
 * Carries one realtime change; every field is optional and defaults to null.
 */
package pl.cytevex.app.chat

data class ChatRealtimeChange(val event: String? = null, val conversationId: String? = null, val displayName: String? = null)
