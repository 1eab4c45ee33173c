/*
 * Groups one list of messages with a nullable nextBefore string and a hasMore flag.
 */
package pl.cytevex.app.chat

data class MobileChatMessagePage(
    val messages: List<MobileChatMessage>,
    val nextBefore: String?,
    val hasMore: Boolean,
)
