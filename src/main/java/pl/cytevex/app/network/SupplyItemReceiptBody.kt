/*
 * Request body that sets whether a single item is marked received.
 */
package pl.cytevex.app.network

data class SupplyItemReceiptBody(val received: Boolean)
