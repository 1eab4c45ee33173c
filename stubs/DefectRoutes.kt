// Stand-in for the backend's defects: a defect (seeded, ApiState.defects) with its repair tasks (the
// tasks whose defectId names it), SLA counted to its due time, plan markers, blockers, repair reports
// (once per Idempotency-Key; their photos are WORK_REPORT uploads) and materials; and the plan
// documents the markers point at, as PDFs drawn with PDFBox (one page per marked page).
package pl.cytevex.app.stubs

import java.io.ByteArrayOutputStream
import java.time.Duration
import java.time.Instant
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import pl.cytevex.app.network.DefectBlockerBody
import pl.cytevex.app.network.DefectBlockerResponse
import pl.cytevex.app.network.DefectMarkerResponse
import pl.cytevex.app.network.DefectMaterialResponse
import pl.cytevex.app.network.DefectRepairReportBody
import pl.cytevex.app.network.DefectReportResponse
import pl.cytevex.app.network.DefectResponse
import pl.cytevex.app.network.DefectSlaResponse
import pl.cytevex.app.network.DefectTaskResponse
import pl.cytevex.app.network.ReportAttachmentResponse

/** A defect as the server keeps it; [dueAt] may be written relative to the day, e.g. "+2" (16:00). */
class Defect(
    val id: String,
    val defectIndex: String,
    val projectId: String,
    val title: String,
    val description: String,
    val clientName: String?,
    val reporterName: String,
    val reporterContact: String?,
    val channel: String,
    val receivedAt: String,
    val location: String,
    val category: String,
    val priority: String,
    val severity: String,
    var status: String,
    val dueAt: String?,
    val warranty: Boolean,
    val safetyImpact: Boolean,
    val markers: List<DefectMarkerResponse> = emptyList(),
    var waitingReason: String? = null,
    val reports: MutableList<DefectReportResponse> = mutableListOf(),
    val blockers: MutableList<DefectBlockerResponse> = mutableListOf(),
    val materials: MutableList<DefectMaterialResponse> = mutableListOf(),
)

/** "userId:Idempotency-Key" -> the repair report that request made. */
class DefectArea {
    val reportsByKey = mutableMapOf<String, String>()
}

fun Router.defectRoutes() {
    get("defects/{id}") { user(); respond(state.defectResponse(defect())) }
    post("defects/{id}/blockers") {
        val user = user()
        val defect = defect()
        val body = read<DefectBlockerBody>()
        if (body.comment.isBlank()) fail(422, "COMMENT_REQUIRED", "Opisz problem blokujący naprawę.")
        if (body.taskId != null && state.task(body.taskId)?.defectId != defect.id) fail(422, "TASK_NOT_IN_DEFECT", "Zadanie nie należy do tej usterki.")
        defect.blockers += DefectBlockerResponse(state.newId("bl"), body.taskId, body.reason, body.comment.trim(), user.id, body.expectedResolutionAt, body.pauseSla, null, now())
        defect.status = "WAITING"
        defect.waitingReason = body.reason
        respond(state.defectResponse(defect), 201)
    }
    post("defects/{id}/repair-reports") {
        val user = user()
        val defect = defect()
        val key = header("Idempotency-Key")?.takeIf { it.isNotBlank() } ?: fail(400, "IDEMPOTENCY_KEY_REQUIRED", "Brak klucza żądania.")
        val area = state.area { DefectArea() }
        if (area.reportsByKey["${user.id}:$key"] != null) return@post respond(state.defectResponse(defect), 201)
        val body = read<DefectRepairReportBody>()
        if (state.task(body.taskId)?.defectId != defect.id) fail(422, "TASK_NOT_IN_DEFECT", "Zadanie nie należy do tej usterki.")
        if (body.diagnosis.isBlank()) fail(422, "DIAGNOSIS_REQUIRED", "Podaj diagnozę usterki.")
        if (body.workDescription.isBlank()) fail(422, "DESCRIPTION_REQUIRED", "Opisz wykonane prace.")
        if (body.outcome !in setOf("PERMANENT", "TEMPORARY", "ANOTHER_VISIT_REQUIRED")) fail(422, "INVALID_OUTCOME", "Nieznany wynik naprawy.")
        val sessions = state.workSessions[user.id].orEmpty()
        val session = body.workSessionId?.let { id -> sessions.firstOrNull { it.id == id } ?: fail(404, "WORK_SESSION_NOT_FOUND", "Nie znaleziono sesji pracy.") }
        val seconds = session?.workedSeconds ?: sessions.filter { it.taskId == body.taskId }.sumOf { it.workedSeconds }
        val now = now()
        val report = DefectReportResponse(state.newId("dr"), body.taskId, "PENDING", body.outcome, body.workDescription.trim(), body.diagnosis.trim(), (seconds / 60).toInt(), now, null)
        defect.reports += report
        defect.materials += body.materials.map {
            DefectMaterialResponse(state.newId("dm"), body.taskId, report.id, it.materialId, it.name, it.quantity, it.unit, it.unitCost, it.currency, it.quantity * it.unitCost, now)
        }
        defect.status = "AWAITING_ACCEPTANCE"
        area.reportsByKey["${user.id}:$key"] = report.id
        respond(state.defectResponse(defect), 201)
    }
    // A repair report's photos: WORK_REPORT uploads whose entity is a repair report still pending.
    upload("WORK_REPORT", owns = { state.defects.any { defect -> defect.reports.any { it.id == query["entityId"] } } }) {
        val user = user()
        val report = state.defects.flatMap { it.reports }.first { it.id == query["entityId"] }
        if (report.status != "PENDING") fail(409, "REPORT_LOCKED", "Raport naprawy został już oceniony.")
        val (name, mime, bytes) = filePart()
        val attachment = ReportAttachmentResponse(state.newId("at"), user.id, user.displayName, name, mime, bytes.size.toLong(), now())
        state.area { ReportArea() }.files[attachment.id] = StoredFile("WORK_REPORT", report.id, attachment, query["capturedAt"], bytes)
        respond(attachment, 201)
    }
    get("documentation/documents/{documentId}/versions/{versionId}/content") {
        user()
        val pages = state.defects.flatMap { it.markers }.filter { it.documentId == param("documentId") && it.documentVersionId == param("versionId") }
            .maxOfOrNull { it.pageNumber } ?: fail(404, "DOCUMENT_NOT_FOUND", "Nie znaleziono dokumentu.")
        respondBytes(planPdf("Plan ${param("documentId")} (wersja ${param("versionId")})", pages), "application/pdf")
    }
}

private fun Call.defect(): Defect = state.defects.firstOrNull { it.id == param("id") } ?: fail(404, "DEFECT_NOT_FOUND", "Nie znaleziono usterki.")

private fun ApiState.defectResponse(defect: Defect): DefectResponse {
    val project = project(defect.projectId)
    val deadline = defect.dueAt?.let { due ->
        if (due[0] in "+-") today().plusDays(due.toLong()).atTime(LocalTime.of(16, 0)).atZone(zone).toInstant() else Instant.parse(due)
    } ?: Instant.parse(defect.receivedAt).plus(Duration.ofDays(3))
    val remaining = Duration.between(Instant.now(), deadline).seconds
    val paused = defect.blockers.any { it.resolvedAt == null && it.slaPaused }
    val overdue = remaining < 0 && defect.status != "CLOSED"
    val sla = DefectSlaResponse(
        state = when { paused -> "PAUSED"; overdue -> "OVERDUE"; remaining < 86_400 -> "AT_RISK"; else -> "ON_TIME" },
        deadline = deadline.truncatedTo(ChronoUnit.SECONDS).toString(), remainingSeconds = remaining, paused = paused, overdue = overdue,
    )
    val tasks = tasks.filter { it.defectId == defect.id }.map { task ->
        DefectTaskResponse(task.id, task.name, task.status, task.priority, task.responsibleEmployeeId, task.dueDate, task.repairAttempt,
            workSessions.values.flatten().filter { it.taskId == task.id }.sumOf { it.workedSeconds })
    }
    return DefectResponse(
        defect.id, defect.defectIndex, defect.projectId, project?.code.orEmpty(), project?.name.orEmpty(), defect.title, defect.description,
        defect.clientName, defect.reporterName, defect.reporterContact, defect.channel, defect.receivedAt, defect.location, defect.category,
        defect.priority, defect.severity, defect.status, defect.waitingReason, defect.dueAt?.let { deadline.toString() }, defect.warranty,
        defect.safetyImpact, 0, sla, tasks, defect.reports.toList(), defect.markers, defect.blockers.toList(), defect.materials.toList(),
    )
}

/** A plan of [pages] A4 landscape pages: a frame, a grid of rooms and the title. */
private fun planPdf(title: String, pages: Int): ByteArray = PDDocument().use { document ->
    repeat(pages) { index ->
        val page = PDPage(PDRectangle(842f, 595f))
        document.addPage(page)
        PDPageContentStream(document, page).use { content ->
            content.addRect(40f, 40f, 762f, 480f)
            for (x in 1..3) { content.moveTo(40f + x * 190.5f, 40f); content.lineTo(40f + x * 190.5f, 520f) }
            content.moveTo(40f, 280f); content.lineTo(802f, 280f)
            content.stroke()
            content.beginText()
            content.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 18f)
            content.newLineAtOffset(40f, 545f)
            content.showText("$title - strona ${index + 1}")
            content.endText()
        }
    }
    ByteArrayOutputStream().also { document.save(it) }.toByteArray()
}
