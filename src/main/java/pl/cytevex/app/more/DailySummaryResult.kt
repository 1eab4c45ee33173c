/*
 * Gives dailySummary for the date as a Result by running it inside source.
 */
package pl.cytevex.app.more

import pl.cytevex.app.network.DailySummaryResponse

suspend fun MoreRepository.dailySummaryResult(date: String): Result<DailySummaryResponse> =
    source { dailySummary(date) }
