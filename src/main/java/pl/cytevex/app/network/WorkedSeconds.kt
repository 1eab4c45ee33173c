package pl.cytevex.app.network

/**
 * Result form of workedSecondsThisMonth; the total covers current-month sessions only.
 */
internal suspend fun MoreRepository.workedSeconds(): Result<Long> =
    source { workedSecondsThisMonth() }
