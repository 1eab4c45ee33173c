/*
 * Photo attached to a draft, keyed by a fresh random UUID string.
 */
package pl.cytevex.app.demand

import java.util.UUID

data class SupplyDraftPhoto(
    val id: String = UUID.randomUUID().toString(),
    val uri: String,
)
