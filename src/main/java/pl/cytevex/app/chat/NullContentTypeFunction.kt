/*
 * Gives every message index a null content type, so all rows share one type.
 */
package pl.cytevex.app.chat

internal class NullContentTypeFunction(
    private val items: List<MobileChatMessage>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
