/*
 * Exposes workedSecondsThisMonth as a Result by passing it through source.
 */
package pl.cytevex.app.network

import pl.cytevex.app.more.MoreRepository

internal suspend fun MoreRepository.workedSeconds(): Result<Long> =
    source { workedSecondsThisMonth() }
