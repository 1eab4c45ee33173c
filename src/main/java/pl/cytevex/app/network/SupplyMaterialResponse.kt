/*
 * Carries one supply material's stock figures and flags as decoded from JSON; warehouseLocation
 * may be null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * Moshi generates no adapter for this class, so the default active = true applies only through a
 * Kotlin-aware reflective adapter.
 */
@JsonClass(generateAdapter = false)
data class SupplyMaterialResponse(
    val id: String,
    val sku: String,
    val name: String,
    val unit: String,
    val currentStock: Double,
    val minimumStock: Double,
    val reservedStock: Double,
    val availableStock: Double,
    val warehouseLocation: String?,
    val lowStock: Boolean,
    val active: Boolean = true
)
