/*
 * Key selector for catalog lists that maps each SupplyCatalogItem to its id, typed as Any?.
 */
package pl.cytevex.app.demand

import kotlin.jvm.internal.Lambda
import pl.cytevex.app.network.SupplyCatalogItem

internal val CatalogItemId: Function1<SupplyCatalogItem, *> = object : Lambda<Any?>(1), Function1<SupplyCatalogItem, Any?> {
    override fun invoke(it: SupplyCatalogItem): Any? = it.id
}
