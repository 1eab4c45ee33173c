/*
 * Editable supply draft row; every field has a default, so a blank row needs no arguments.
 */
package pl.cytevex.app.demand

import java.util.UUID

data class SupplyDraftItem(
    val rowId: String = UUID.randomUUID().toString(),
    val id: String? = null, val materialId: String? = null,
    val name: String = "", val unit: String = "szt.", val quantity: String = "1",
    val notes: String = "",
)
