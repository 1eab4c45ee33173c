/*
 * Keeps only the session runtimes a report can still be attached to, with no repeated ids, newest
 * start first.
 */
package pl.cytevex.app.report

import java.time.Instant
import pl.cytevex.app.data.repositories.ReportSessionRuntime

fun List<ReportSessionRuntime>.availableReportContexts(): List<ReportSessionRuntime> {
    // A startedAt that fails to parse falls back to Instant.MIN, so that session sorts last.
    return asSequence()
        .filter { it.id.isNotBlank() && !it.projectId.isNullOrBlank() }
        .filter {
            // Active or paused sessions always qualify; finished ones qualify only while ended,
            // needing a report, and not yet resolved.
            it.status in setOf("ACTIVE", "PAUSED") || (it.status == "FINISHED" && !it.endedAt.isNullOrBlank() && it.reportRequired && it.reportResolvedAt == null)
        }
        .distinctBy { it.id }
        .sortedByDescending { runCatching { Instant.parse(it.startedAt) }.getOrDefault(Instant.MIN) }
        .toList()
}
