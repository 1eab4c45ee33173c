/*
 * Zero-argument callback that passes the captured document's id to onOpen each time it is invoked.
 */
package pl.cytevex.app.demand

import pl.cytevex.app.network.SupplyDocument

internal class OpenDocumentAction(private val onOpen: (String) -> Unit, private val document: SupplyDocument) : () -> Unit {
    override fun invoke() = onOpen(document.id)
}
