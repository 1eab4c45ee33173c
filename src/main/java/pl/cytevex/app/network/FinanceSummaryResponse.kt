package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * No adapter is generated, so Moshi must build this summary's adapter at runtime.
 */
@JsonClass(generateAdapter = false)
/**
 * Defines aggregated finance KPI values shown by the app.
 */
data class FinanceSummaryResponse(
    val plannedRevenue: Double,
    val actualRevenue: Double,
    val receivables: Double,
    val totalCosts: Double,
    val grossResult: Double,
    val profitabilityPercent: Double
)
