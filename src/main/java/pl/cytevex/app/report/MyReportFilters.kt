/*
 * Holds optional report filters as raw strings, where blank means unset, and checks that the date
 * bounds are valid ISO dates in order.
 */
package pl.cytevex.app.report

import java.time.LocalDate

data class MyReportFilters(
    val projectId: String = "",
    val type: String = "",
    val from: String = "",
    val until: String = ""
) {
    /**
     * Counts non-blank fields; setting only from and until gives 2.
     */
    val activeCount: Int
        get() = listOf(projectId, type, from, until).count(String::isNotBlank)

    fun validationError(): String? {
        val start = from.takeIf(String::isNotBlank)?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        val end = until.takeIf(String::isNotBlank)?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        return when {
            // An unparseable non-blank date is reported before the range check, and equal dates
            // pass because only start > end is an error.
            from.isNotBlank() && start == null || until.isNotBlank() && end == null ->
                "Wpisz poprawną datę w formacie RRRR-MM-DD."
            start != null && end != null && start > end -> "Data końcowa nie może poprzedzać początkowej."
            else -> null
        }
    }
}
