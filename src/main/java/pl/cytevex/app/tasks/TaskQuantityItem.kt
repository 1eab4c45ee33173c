/*
 * Holds one plan row from the server, with planned and reported amounts as Double values.
 */
package pl.cytevex.app.tasks

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class TaskQuantityItem(
    val id: String,
    val name: String,
    val unit: String,
    val plannedQuantity: Double,
    val reportedQuantity: Double,
)
