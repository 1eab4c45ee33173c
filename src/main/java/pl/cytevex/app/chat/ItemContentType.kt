/*
 * Turns a list index into a content type by applying contentType to items[index].
 */
package pl.cytevex.app.chat

class ItemContentType(
    private val contentType: (MobileChatConversation) -> Any?,
    private val items: List<MobileChatConversation>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
