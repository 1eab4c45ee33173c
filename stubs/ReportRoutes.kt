// Stand-in for the backend's work-report review: the reports a user may see (his own; a foreman's
// crew's too; a project manager's projects'; the office roles all), each with whether this user may
// approve or return it, and the approve and return decisions, stored on the reports in ApiState.
// (Review part only, written with the foreman's issue; the report-filing routes come with the
// work-report issue.)
package pl.cytevex.app.stubs

import java.time.Instant
import pl.cytevex.app.network.ReportResponse
import pl.cytevex.app.network.ReturnBody

fun Router.reportRoutes() {
    get("work-reports") {
        val me = user()
        val employeeId = query["employeeId"]
        respond(state.reports.filter { state.canSee(me, it) && (employeeId == null || it.authorId == employeeId) }.map { state.view(me, it) })
    }
    post("work-reports/{id}/approve") {
        val me = user()
        val report = state.reviewable(me, param("id"))
        respond(state.view(me, state.store(report.copy(status = "APPROVED", approvedAt = Instant.now().toString(), approvedBy = me.displayName))))
    }
    post("work-reports/{id}/return") {
        val me = user()
        val reason = read<ReturnBody>().reason.trim()
        if (reason.isEmpty()) fail(400, "VALIDATION_ERROR", "Podaj powód zwrotu raportu.")
        val report = state.reviewable(me, param("id"))
        respond(state.view(me, state.store(report.copy(status = "RETURNED", returnReason = reason))))
    }
}

private fun ApiState.canSee(user: User, report: ReportResponse) = report.authorId == user.id || when (user.role) {
    "WORKER" -> false
    "FOREMAN" -> crews.any { it.foremanId == user.id && report.authorId in it.memberIds }
    "PROJECT_MANAGER" -> project(report.projectId)?.managerId == user.id
    else -> true
}

/** A foreman reviews his crew members' reports, a project manager those of his projects. */
private fun ApiState.canReview(user: User, report: ReportResponse) = report.status == "SUBMITTED" && report.authorId != user.id && when (user.role) {
    "FOREMAN" -> crews.any { it.foremanId == user.id && report.authorId in it.memberIds }
    "PROJECT_MANAGER" -> project(report.projectId)?.managerId == user.id
    else -> false
}

private fun ApiState.view(user: User, report: ReportResponse) =
    report.copy(canApprove = canReview(user, report), canReturn = canReview(user, report))

private fun ApiState.reviewable(user: User, id: String): ReportResponse {
    val report = reports.firstOrNull { it.id == id }?.takeIf { canSee(user, it) } ?: fail(404, "REPORT_NOT_FOUND", "Nie znaleziono raportu.")
    if (report.status != "SUBMITTED") fail(409, "REPORT_NOT_PENDING", "Raport nie czeka już na akceptację.")
    if (!canReview(user, report)) fail(403, "FORBIDDEN", "Nie możesz ocenić tego raportu.")
    return report
}

private fun ApiState.store(report: ReportResponse): ReportResponse {
    reports[reports.indexOfFirst { it.id == report.id }] = report
    return report
}
