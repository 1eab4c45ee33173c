/*
 * Index-to-key adapter that reads items[index] and passes that element to the key function.
 */
package pl.cytevex.app.demand

import kotlin.jvm.internal.Lambda

internal class ItemKeyAt(
    private val key: Function1<Any?, Any?>,
    private val items: List<*>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
