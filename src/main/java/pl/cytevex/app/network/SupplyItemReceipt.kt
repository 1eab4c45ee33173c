/*
 * Received flag for one item, with its update timestamp kept as a string.
 */
package pl.cytevex.app.network

data class SupplyItemReceipt(
    val itemId: String,
    val received: Boolean,
    val updatedAt: String,
)
