/*
 * Adapts a key function of index and message to an index-only lookup.
 */
package pl.cytevex.app.chat

internal class ItemKeyFunction(
    private val key: (Int, MobileChatMessage) -> Any,
    private val items: List<MobileChatMessage>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(index, items[index])
}
