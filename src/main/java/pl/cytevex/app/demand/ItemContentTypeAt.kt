/*
 * Turns a per-item content-type function into an index lookup; an index outside the list throws
 * from items[index].
 */
package pl.cytevex.app.demand

import kotlin.jvm.internal.Lambda

internal class ItemContentTypeAt(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<*>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
