/*
 * Turns a list index into a key via key(items[index]); out-of-range indexes throw.
 */
package pl.cytevex.app.chat

class ItemKey(
    private val key: (MobileChatConversation) -> Any,
    private val items: List<MobileChatConversation>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
