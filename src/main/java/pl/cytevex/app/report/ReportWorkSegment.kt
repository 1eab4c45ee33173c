/*
 * Holds one report work segment: scope, start and end time strings, description, completion and
 * problems; Serializable, with empty defaults.
 */
package pl.cytevex.app.report

import java.io.Serializable

data class ReportWorkSegment(
    val workScopeId: String = "",
    val workScope: String = "",
    val startedAt: String = "",
    val endedAt: String = "",
    val description: String = "",
    val completionPercent: Int = 0,
    val problems: String = ""
) : Serializable
