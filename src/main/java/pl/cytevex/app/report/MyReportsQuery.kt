/*
 * Derives display values from WorkReport and filters report lists. reportScope applies
 * MyReportFilters and sorts newest first; searchReports narrows by category and free text, looking
 * up task titles and project names in the passed lists. Report dates come from parsing submittedAt
 * as an Instant in the system time zone.
 */
package pl.cytevex.app.report

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import pl.cytevex.app.data.Project
import pl.cytevex.app.data.ReportStatus
import pl.cytevex.app.data.WorkReport
import pl.cytevex.app.data.WorkTask

/**
 * Null when submittedAt does not parse as an Instant.
 */
fun WorkReport.reportInstant(): Instant? =
    runCatching { Instant.parse(submittedAt) }.getOrNull()

fun WorkReport.reportDateLabel(): String =
    reportInstant()
        ?.atZone(ZoneId.systemDefault())
        ?.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))
        ?: "Data niedostępna"

/**
 * Falls back from work scope to the matching task title, then the first non-blank summary line,
 * then a fixed title.
 */
fun WorkReport.reportTitle(tasks: List<WorkTask>): String =
    workScope?.takeIf { it.isNotBlank() }
        ?: tasks.firstOrNull { it.id == taskId }?.title?.takeIf { it.isNotBlank() }
        ?: summary.lineSequence().firstOrNull { it.isNotBlank() }
        ?: "Raport pracy"

fun List<WorkReport>.reportScope(filters: MyReportFilters): List<WorkReport> =
    filter { report ->
        val day = report.reportInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate()?.toString()
        // Days compare as yyyy-MM-dd strings, whose text order matches date order. Both bounds are
        // inclusive, and reports without a parseable date are dropped when either bound is set.
        val excluded = filters.projectId.isNotBlank() && report.projectId != filters.projectId ||
            filters.type.isNotBlank() && report.type != filters.type ||
            filters.from.isNotBlank() && (day == null || day < filters.from) ||
            filters.until.isNotBlank() && (day == null || day > filters.until)
        !excluded
    }.sortedByDescending { it.reportInstant() ?: Instant.MIN }

fun List<WorkReport>.searchReports(
    category: MyReportCategory,
    query: String,
    tasks: List<WorkTask>,
    projects: List<Project>
): List<WorkReport> = filter { report ->
    val byCategory = when (category) {
        MyReportCategory.ALL -> true
        MyReportCategory.DRAFT -> report.status == ReportStatus.DRAFT
        MyReportCategory.PENDING -> report.status == ReportStatus.PENDING
        MyReportCategory.ACCEPTED -> report.status == ReportStatus.ACCEPTED
        MyReportCategory.RETURNED -> report.status == ReportStatus.REJECTED
        MyReportCategory.ACTION -> report.status == ReportStatus.DRAFT || report.status == ReportStatus.REJECTED
    }
    if (!byCategory) return@filter false
    val value = query.trim()
    // A blank or whitespace-only query matches every report in the category.
    if (value.isBlank()) return@filter true
    listOf(
        report.summary,
        report.workScope,
        tasks.firstOrNull { it.id == report.taskId }?.title,
        projects.firstOrNull { it.id == report.projectId }?.name
    ).filterNotNull().any { it.contains(value, ignoreCase = true) }
}
