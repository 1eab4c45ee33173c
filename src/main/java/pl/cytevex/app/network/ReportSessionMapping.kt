/*
 * Maps a server work session onto the repository runtime model, copying fields as-is and storing
 * the gross wage as whole minor units.
 */
package pl.cytevex.app.network

import java.math.BigDecimal
import java.math.RoundingMode
import pl.cytevex.app.data.repositories.ReportSessionRuntime

internal fun WorkSessionResponse.toReportSessionRuntime(): ReportSessionRuntime {
    // Negative or non-finite wages are dropped; valid ones are converted to minor units.
    val safeGrossWage = grossWage.takeIf { it.isFinite() && it >= 0 }
    // For example, a wage of 12.345 shifts to 1234.5 and rounds half-up to 1235; a dropped wage
    // gives null, and a result outside the Long range makes longValueExact throw.
    return ReportSessionRuntime(
        id = id,
        startedAt = startedAt,
        endedAt = endedAt,
        workedSeconds = workedSeconds,
        status = status,
        reportRequired = reportRequired,
        reportResolvedAt = reportResolvedAt,
        projectId = projectId,
        taskId = taskId,
        grossWageMinor = safeGrossWage?.let { amount ->
            BigDecimal.valueOf(amount)
                .movePointRight(2)
                .setScale(0, RoundingMode.HALF_UP)
                .longValueExact()
        },
        currency = currency,
    )
}
