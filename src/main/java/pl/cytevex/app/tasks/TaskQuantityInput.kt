/*
 * Holds one editable plan row, with the quantity kept as typed text.
 */
package pl.cytevex.app.tasks

import java.util.UUID

data class TaskQuantityInput(
    val id: String = UUID.randomUUID().toString(),
    val name: String = "",
    val unit: String = "szt.",
    val plannedQuantity: String = "",
)
