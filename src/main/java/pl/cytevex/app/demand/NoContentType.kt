/*
 * Content-type function that returns null for every item, whatever its value.
 */
package pl.cytevex.app.demand

import kotlin.jvm.internal.Lambda

internal val NoContentType: Function1<Any?, *> = object : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
