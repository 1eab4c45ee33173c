/*
 * Checks a report's work segments against the project's scopes and a finished work session. It
 * returns the first Polish error message it finds, or null when everything passes. Segments are
 * checked one by one for scope, text, percentage and times. The accepted time ranges are then
 * sorted by start and checked for overlaps.
 */
@file:JvmName("ReportWorkSegmentKt")

package pl.cytevex.app.report

import java.time.Instant
import pl.cytevex.app.data.ProjectWorkScope
import pl.cytevex.app.data.repositories.ReportSessionRuntime

fun validateReportWorkSegments(
    segments: List<ReportWorkSegment>,
    session: ReportSessionRuntime?,
    scopes: List<ProjectWorkScope>
): String? {
    // Runs before any other check, so an empty list never reaches the overlap pass.
    if (segments.isEmpty() || segments.size > 50) return "Raport musi zawierać od 1 do 50 zakresów."
    // Cancelled scopes are left out, so a segment pointing at one fails the scope check below.
    val activeScopeIds = scopes
        .filterNot { it.status == "CANCELLED" }
        .mapTo(hashSetOf(), ProjectWorkScope::id)
    // A null session, a missing start and an unparseable start all give the same message.
    val sessionStart = session?.startedAt
        ?.let { runCatching { Instant.parse(it) }.getOrNull() }
        ?: return "Nie potwierdzono początku sesji pracy."
    val sessionEnd = session?.endedAt
        ?.let { runCatching { Instant.parse(it) }.getOrNull() }
        ?: return "Zakończ licznik pracy, aby przypisać godziny zakresów."
    // Each entry is start, end and the 1-based segment number used in the overlap message.
    val validated = mutableListOf<Triple<Instant, Instant, Int>>()
    // The return inside this inline lambda leaves the whole function at the first failing segment.
    segments.forEachIndexed { index, segment ->
        val context = "Zakres ${index + 1}: "
        if (
            segment.workScopeId.isBlank() || segment.workScopeId !in activeScopeIds
        ) return "${context}wybierz dostępny zakres prac projektu."
        if (segment.description.isBlank()) return "${context}uzupełnij opis wykonanych czynności."
        if (
            segment.description.length > 1000 || segment.problems.length > 500
        ) return "${context}opis może mieć 1000 znaków, a uwagi 500."
        if (segment.completionPercent !in 0..100) return "${context}wykonanie musi mieścić się między 0 a 100%."
        val start = runCatching { Instant.parse(segment.startedAt) }.getOrNull()
            ?: return "${context}uzupełnij godzinę rozpoczęcia."
        val end = runCatching { Instant.parse(segment.endedAt) }.getOrNull()
            ?: return "${context}uzupełnij godzinę zakończenia."
        if (start >= end) return "${context}koniec musi być późniejszy niż początek."
        // Both bounds are inclusive, so a segment may start exactly at the session start or end
        // exactly at its end.
        if (start < sessionStart || end > sessionEnd)
            return "${context}godziny muszą mieścić się w czasie z licznika."
        validated.add(Triple(start, end, index + 1))
    }
    validated.sortBy(Triple<Instant, Instant, Int>::first)
    // Because the list is sorted, checking neighbours finds any overlap: segment 2 (10:00–11:00)
    // and segment 1 (10:30–12:00) sort as 2, 1, and 10:30 < 11:00 reports "2 i 1". Ranges that
    // only touch pass.
    validated.zipWithNext().forEach { (previous, current) ->
        if (current.first < previous.second)
            return "Godziny zakresów ${previous.third} i ${current.third} nakładają się."
    }
    return null
}
