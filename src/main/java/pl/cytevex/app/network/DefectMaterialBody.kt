/*
 * One material line for a defect; when left out, unitCost defaults to zero and currency to PLN.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class DefectMaterialBody(
    val materialId: String? = null,
    val name: String,
    val quantity: Double,
    val unit: String,
    val unitCost: Double = 0.0,
    val currency: String = "PLN",
)
