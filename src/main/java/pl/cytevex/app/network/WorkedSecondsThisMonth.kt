package pl.cytevex.app.network

import pl.cytevex.app.more.MoreRepository

import java.time.Instant
import java.time.YearMonth
import java.time.ZoneId

internal suspend fun MoreRepository.workedSecondsThisMonth(): Long {
    // The month is read once before the fold and uses the device zone, like each session start.
    val month = YearMonth.now()
    // Sums only sessions started in the current month; negative durations count as zero.
    return required(api.workHistory()).fold(0L) { sum, session ->
        val sessionMonth = YearMonth.from(Instant.parse(session.startedAt).atZone(ZoneId.systemDefault()))
        if (sessionMonth != month) sum else sum + session.workedSeconds.coerceAtLeast(0)
    }
}
