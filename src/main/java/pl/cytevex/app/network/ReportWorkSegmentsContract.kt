package pl.cytevex.app.network

import java.time.Instant

import pl.cytevex.app.data.HOURLY_WORK_SCOPE_FALLBACK_ID
import pl.cytevex.app.report.ReportWorkSegment

/** Maps a local segment to the upload DTO; the local hours scope is sent without an id. */
fun ReportWorkSegment.toDto(): ReportWorkSegmentDto = ReportWorkSegmentDto(
    workScopeId = workScopeId.takeUnless { it == HOURLY_WORK_SCOPE_FALLBACK_ID || it.isBlank() },
    workScope = workScope.trim(),
    startedAt = startedAt,
    endedAt = endedAt,
    description = description.trim(),
    completionPercent = completionPercent,
    problems = problems.trim()
)

/** Maps a DTO back to a local segment, turning missing texts into empty ones. */
fun ReportWorkSegmentDto.toLocal(): ReportWorkSegment = ReportWorkSegment(
    workScopeId = workScopeId.orEmpty(),
    workScope = workScope.orEmpty(),
    startedAt = startedAt,
    endedAt = endedAt,
    description = description,
    completionPercent = completionPercent,
    problems = problems.orEmpty()
)

/** Fails unless the backend reports work segment support (version 1 or later). */
fun requireWorkSegmentsCapability(version: Int?) {
    // A missing version counts as 0, so a backend that reports no version is rejected.
    if ((version ?: 0) < 1) throw ReportWorkSegmentsException(
        "Serwer nie obsługuje jeszcze raportów z zakresami i godzinami. Raport pozostaje w szkicach na telefonie. Wymagana jest aktualizacja serwera."
    )
}

/** Checks that the backend persisted every segment as it was sent. */
fun verifyPersistedWorkSegments(
    expected: List<ReportWorkSegment>,
    actual: List<ReportWorkSegmentDto>
) {
    // With no segments there is nothing to confirm, whatever the server returned.
    if (expected.isEmpty()) return
    // Segments are paired by position, so a complete reply in a different order still fails.
    val matches = expected.size == actual.size && expected.zip(actual).all { (local, remote) ->
        local.matchesPersisted(remote)
    }
    if (!matches) throw ReportWorkSegmentsException(
        "Serwer nie potwierdził zapisu wszystkich zakresów i ich godzin. Raport pozostaje w szkicach na telefonie. Spróbuj ponownie po aktualizacji serwera."
    )
}

private fun ReportWorkSegment.matchesPersisted(remote: ReportWorkSegmentDto): Boolean {
    // The local hours scope is uploaded without an id; if the server assigned one, compare by
    // trimmed scope name instead.
    val scopeMatches = if (workScopeId == HOURLY_WORK_SCOPE_FALLBACK_ID &&
        !remote.workScopeId.isNullOrBlank()) {
        workScope.trim() == remote.workScope.orEmpty().trim()
    } else {
        workScopeId.takeUnless { it == HOURLY_WORK_SCOPE_FALLBACK_ID || it.isBlank() } == remote.workScopeId
    }
    return scopeMatches &&
        startedAt.sameInstantAs(remote.startedAt) &&
        endedAt.sameInstantAs(remote.endedAt) &&
        description.trim() == remote.description.trim() &&
        completionPercent == remote.completionPercent &&
        problems.trim() == remote.problems.orEmpty().trim()
}

/**
 * Compares parsed instants so differently written timestamps of the same moment match; unparseable
 * text counts as a mismatch.
 */
private fun String.sameInstantAs(other: String): Boolean =
    runCatching { Instant.parse(this) == Instant.parse(other) }.getOrDefault(false)
