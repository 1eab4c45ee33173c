/*
 * Recognises the hourly-work scope under either of two names. Also ensures that a list of
 * non-cancelled scopes holds it under the canonical name, appending a fallback scope when no scope
 * matches.
 */
package pl.cytevex.app.data

import java.util.Locale

// Id used for the hourly work scope when no existing scope carries that name.
const val HOURLY_WORK_SCOPE_FALLBACK_ID = "local-hours-work"
const val HOURLY_WORK_SCOPE_NAME = "Prace podczas godzin"

/**
 * The aliases are stored lowercased, so matching ignores case.
 */
private val hourlyWorkScopeAliases = setOf(
    HOURLY_WORK_SCOPE_NAME,
    "Prace godzinowe",
).mapTo(mutableSetOf()) { it.lowercase(Locale.ROOT) }

fun String?.isHourlyWorkScopeName(): Boolean {
    // For example, " PRACE GODZINOWE " becomes "prace godzinowe" and matches; a null receiver
    // yields null, which is never in the set, so it returns false.
    val normalized = this?.trim()?.lowercase(Locale.ROOT)
    return normalized in hourlyWorkScopeAliases
}

fun List<ProjectWorkScope>.withHourlyWorkScope(): List<ProjectWorkScope> {
    // Cancelled scopes are dropped first, so a cancelled scope with an alias name does not count
    // and the fallback is appended instead.
    val available = filterNot { it.status == "CANCELLED" }
    val existing = available.firstOrNull { it.name.isHourlyWorkScopeName() }
    if (existing != null) {
        return available.map {
            // Only the first matching scope's id is renamed; other alias-named scopes keep their
            // names.
            if (it.id == existing.id) it.copy(name = HOURLY_WORK_SCOPE_NAME)
            else it
        }
    }
    return available + ProjectWorkScope(
        HOURLY_WORK_SCOPE_FALLBACK_ID,
        HOURLY_WORK_SCOPE_NAME,
        0,
        null,
        0.0,
        "ACTIVE",
    )
}
