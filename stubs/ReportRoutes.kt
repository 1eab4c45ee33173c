// Stand-in for the backend's work reports and their photo uploads: a worker creates a report (once
// per Idempotency-Key), edits it, uploads WORK_REPORT attachments, marks it ready and submits it;
// the foreman of the author's crew or the project's manager approves or returns it. Statuses move
// DRAFT -> READY -> SUBMITTED -> APPROVED / RETURNED (a returned report is corrected back to
// DRAFT). Reports live in state.reports; uploaded files and creation keys in [ReportArea]. The
// settlement follows from the report's work session (its worked time) and the author's hourly rate.
package pl.cytevex.app.stubs

import java.time.Duration
import java.time.Instant
import okhttp3.MultipartReader
import okio.Buffer
import pl.cytevex.app.network.ReportAttachmentResponse
import pl.cytevex.app.network.ReportBody
import pl.cytevex.app.network.ReportCapabilitiesResponse
import pl.cytevex.app.network.ReportResponse
import pl.cytevex.app.network.ReportSettlementResponse
import pl.cytevex.app.network.ReturnBody

/** An uploaded file as the server keeps it; [attachment] is what its owner's listing shows. */
class StoredFile(val entityType: String, val entityId: String, val attachment: ReportAttachmentResponse, val capturedAt: String?, val bytes: ByteArray)

class ReportArea {
    val files = mutableMapOf<String, StoredFile>()
    /** "userId:Idempotency-Key" -> the report that creation made. */
    val createdByKey = mutableMapOf<String, String>()
}

fun Router.reportRoutes() {
    get("work-reports/capabilities") { user(); respond(ReportCapabilitiesResponse(workSegmentsVersion = 1, quantityItemsVersion = 1)) }
    get("work-reports") {
        val user = user()
        val employeeId = query["employeeId"]
        respond(state.reports.filter { (it.authorId == user.id || state.reviews(user, it)) && (employeeId == null || it.authorId == employeeId) }
            .map { report -> state.reviews(user, report).let { report.copy(canApprove = it && report.status == "SUBMITTED", canReturn = it && report.status == "SUBMITTED") } })
    }
    post("work-reports") {
        val user = user()
        val key = header("Idempotency-Key")?.takeIf { it.isNotBlank() } ?: fail(400, "IDEMPOTENCY_KEY_REQUIRED", "Brak klucza żądania.")
        val area = state.area { ReportArea() }
        area.createdByKey["${user.id}:$key"]?.let { id -> return@post respond(state.reports.first { it.id == id }) }
        val now = now()
        val report = state.written(user, read(), ReportResponse(
            id = state.newId("wr"), status = "DRAFT", projectId = "", taskId = null, workSessionId = null, employeeName = user.displayName,
            reportType = "", workDescription = "", workedMinutes = 0, workScopeId = null, workScope = null, createdAt = now,
            workStartedAt = null, workEndedAt = null, settlement = null, attachments = emptyList(), versionNumber = 1, authorId = user.id,
        ))
        state.reports += report
        area.createdByKey["${user.id}:$key"] = report.id
        respond(report, 201)
    }
    put("work-reports/{id}") {
        val user = user()
        val report = own(user, "DRAFT", "READY", "RETURNED")
        val corrected = report.status == "RETURNED"
        save(state.written(user, read(), report).copy(status = "DRAFT", versionNumber = (report.versionNumber ?: 1) + if (corrected) 1 else 0))
    }
    post("work-reports/{id}/ready") { save(own(user(), "DRAFT", "READY").copy(status = "READY")) }
    post("work-reports/{id}/submit") {
        val user = user()
        val report = own(user, "READY")
        val now = now()
        val session = state.workSessions[user.id].orEmpty().firstOrNull { it.id == report.workSessionId }
        val settlement = session?.takeIf { user.hourlyRate > 0 }?.let {
            val amount = Math.round(it.workedSeconds * user.hourlyRate / 36.0) / 100.0
            ReportSettlementResponse(
                state.newId("st"), it.workedSeconds, (it.workedSeconds / 60).toInt(), user.hourlyRate, amount, it.employerCostMultiplier,
                Math.round(amount * it.employerCostMultiplier * 100) / 100.0, it.currency, now, null, null, null, "PENDING_APPROVAL", null, null, null,
            )
        }
        save(report.copy(status = "SUBMITTED", returnReason = null, settlement = settlement))
    }
    post("work-reports/{id}/approve") {
        val user = user()
        val report = reviewed(user)
        val now = now()
        save(report.copy(status = "APPROVED", approvedAt = now, approvedBy = user.displayName,
            settlement = report.settlement?.copy(status = "APPROVED", approvedAt = now, approvedBy = user.displayName)))
    }
    post("work-reports/{id}/return") {
        val report = reviewed(user())
        val reason = read<ReturnBody>().reason.trim().ifEmpty { fail(422, "RETURN_REASON_REQUIRED", "Podaj powód zwrotu raportu.") }
        save(report.copy(status = "RETURNED", returnReason = reason, settlement = report.settlement?.copy(status = "RETURNED")))
    }
    upload("WORK_REPORT") {
        val user = user()
        val report = state.reports.firstOrNull { it.id == query["entityId"] && it.authorId == user.id }
            ?: fail(404, "REPORT_NOT_FOUND", "Nie znaleziono raportu.")
        if (report.status !in setOf("DRAFT", "READY", "RETURNED")) fail(409, "REPORT_LOCKED", "Raport został już wysłany i nie można go zmienić.")
        val (name, mime, bytes) = filePart()
        val attachment = ReportAttachmentResponse(state.newId("at"), user.id, user.displayName, name, mime, bytes.size.toLong(), now())
        state.area { ReportArea() }.files[attachment.id] = StoredFile("WORK_REPORT", report.id, attachment, query["capturedAt"], bytes)
        state.store(report.copy(attachments = report.attachments + attachment))
        respond(attachment, 201)
    }
}

/** The foreman of the author's crew and the project's manager review a report. */
private fun ApiState.reviews(user: User, report: ReportResponse) =
    crews.any { it.foremanId == user.id && report.authorId in it.memberIds } || project(report.projectId)?.managerId == user.id

/** The signed-in author's report {id}, when its status is one of [statuses]. */
private fun Call.own(user: User, vararg statuses: String): ReportResponse {
    val report = state.reports.firstOrNull { it.id == param("id") && it.authorId == user.id } ?: fail(404, "REPORT_NOT_FOUND", "Nie znaleziono raportu.")
    if (report.status !in statuses) fail(409, "INVALID_REPORT_STATUS", when (report.status) {
        "DRAFT" -> "Raport nie jest gotowy do wysłania."
        "RETURNED" -> "Popraw zwrócony raport przed wysłaniem."
        else -> "Raport został już wysłany i nie można go zmienić."
    })
    return report
}

/** Report {id} awaiting review by [user]. */
private fun Call.reviewed(user: User): ReportResponse {
    val report = state.reports.firstOrNull { it.id == param("id") } ?: fail(404, "REPORT_NOT_FOUND", "Nie znaleziono raportu.")
    if (!state.reviews(user, report)) fail(403, "FORBIDDEN", "Nie masz uprawnień do oceny tego raportu.")
    if (report.status != "SUBMITTED") fail(409, "INVALID_REPORT_STATUS", "Raport nie oczekuje na ocenę.")
    return report
}

private fun ApiState.store(report: ReportResponse) {
    reports[reports.indexOfFirst { it.id == report.id }] = report
}

private fun Call.save(report: ReportResponse) = respond(report.also(state::store))

/** [report] with what [body] sets, checked against the projects, tasks and the author's work sessions. */
private fun ApiState.written(user: User, body: ReportBody, report: ReportResponse): ReportResponse {
    val project = project(body.projectId) ?: fail(404, "PROJECT_NOT_FOUND", "Nie znaleziono projektu.")
    if (body.taskId != null && task(body.taskId)?.projectId != project.id) fail(422, "TASK_NOT_IN_PROJECT", "Zadanie nie należy do wybranego projektu.")
    if (body.workDescription.isBlank()) fail(422, "DESCRIPTION_REQUIRED", "Opisz wykonane prace.")
    val session = body.workSessionId?.let { id -> workSessions[user.id].orEmpty().firstOrNull { it.id == id } ?: fail(404, "WORK_SESSION_NOT_FOUND", "Nie znaleziono sesji pracy.") }
    val segments = body.workSegments.orEmpty()
    val spans = segments.map { segment ->
        runCatching { Instant.parse(segment.startedAt) to Instant.parse(segment.endedAt) }.getOrNull()?.takeIf { it.first < it.second }
            ?: fail(422, "INVALID_WORK_SEGMENT", "Nieprawidłowe godziny zakresu prac.")
    }
    return report.copy(
        projectId = project.id, projectName = project.name, taskId = body.taskId, workSessionId = session?.id, reportType = body.reportType,
        dateFrom = body.dateFrom, dateTo = body.dateTo, workDescription = body.workDescription, workScopeId = body.workScopeId,
        workScope = body.workScope, taskCompletionStatus = body.taskCompletionStatus, completionPercent = body.completionPercent,
        problems = body.problems, workplaceClean = body.workplaceClean, reportComplete = body.reportComplete,
        photosConfirmed = body.photosConfirmed, workSegments = segments, quantityEntries = body.quantityEntries.orEmpty(),
        workStartedAt = session?.startedAt ?: spans.minOfOrNull { it.first }?.toString(),
        workEndedAt = session?.endedAt ?: spans.maxOfOrNull { it.second }?.toString(),
        workedMinutes = session?.let { (it.workedSeconds / 60).toInt() }
            ?: spans.takeIf { it.isNotEmpty() }?.sumOf { Duration.between(it.first, it.second).toMinutes() }?.toInt() ?: body.workedMinutes,
    )
}

/** The multipart upload's file: its name, type and bytes. */
internal fun Call.filePart(): Triple<String, String, ByteArray> {
    val boundary = contentType?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() }
        ?: fail(400, "FILE_REQUIRED", "Brak pliku w żądaniu.")
    MultipartReader(Buffer().write(requestBytes), boundary).use { reader ->
        while (true) {
            val part = reader.nextPart() ?: break
            val name = Regex("filename=\"([^\"]*)\"").find(part.headers["Content-Disposition"].orEmpty())?.groupValues?.get(1)
            if (name != null) return Triple(name, part.headers["Content-Type"] ?: "application/octet-stream", part.body.readByteArray())
        }
    }
    fail(400, "FILE_REQUIRED", "Brak pliku w żądaniu.")
}
