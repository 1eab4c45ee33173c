/*
 * Ignores its argument and returns null for every input.
 */
package pl.cytevex.app.chat

object NullContentType : (Any?) -> Nothing? {
    override fun invoke(ignored: Any?): Nothing? = null
}
