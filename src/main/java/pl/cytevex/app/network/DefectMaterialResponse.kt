/*
 * Carries one material entry from a server response, with its quantity, unit price and total cost
 * in a stated currency.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * Moshi's code generator emits no adapter for this class.
 */
@JsonClass(generateAdapter = false)
data class DefectMaterialResponse(
    val id: String,
    val taskId: String?,
    val reportId: String?,
    val materialId: String?,
    val name: String,
    val quantity: Double,
    val unit: String,
    val unitCost: Double,
    val currency: String,
    val totalCost: Double,
    val createdAt: String,
)
