/*
 * Keys each message row by its id and ignores the index.
 */
package pl.cytevex.app.chat

internal object MessageKey : (Int, MobileChatMessage) -> Any {
    override fun invoke(index: Int, message: MobileChatMessage) = message.id
}
