/*
 * Fetches the daily summary for one date from the api, unwrapped by required().
 */
package pl.cytevex.app.more

import pl.cytevex.app.network.DailySummaryResponse

suspend fun MoreRepository.dailySummary(date: String): DailySummaryResponse =
        api.dailySummary(date).required()
