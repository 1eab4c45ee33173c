// Stand-in for the backend's file lists: the files of any entity (PROJECT, PROJECT_NOTE, TASK,
// WORK_REPORT, …) from the one file store, ReportArea.files (`state.files`, which also holds
// seed.json's "attachments"); project notes uploaded once per clientAttachmentId; image thumbnails;
// a project's report photos by day. Another area keeps its uploads in the same store
// (`state.files[id] = StoredFile(entityType, entityId, …)`), and they are listed here.
package pl.cytevex.app.stubs

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Base64
import javax.imageio.ImageIO
import pl.cytevex.app.network.ReportAttachmentResponse

/** One file of seed.json; its bytes are given as base64. */
data class SeedAttachment(
    val id: String,
    val entityType: String,
    val entityId: String,
    val originalName: String,
    val mimeType: String,
    val uploadedBy: String,
    val createdAt: String,
    val base64: String,
)

/** Every stored file by id, seed.json's files put in on first use. */
val ApiState.files: MutableMap<String, StoredFile>
    get() {
        val files = area { ReportArea() }.files
        area { SeededFiles(this, files) }
        return files
    }

class SeededFiles(state: ApiState, files: MutableMap<String, StoredFile>) {
    init {
        state.seed.attachments.forEach {
            val bytes = Base64.getDecoder().decode(it.base64)
            val owner = state.user(it.uploadedBy)?.displayName.orEmpty()
            files[it.id] = StoredFile(it.entityType, it.entityId, ReportAttachmentResponse(it.id, it.uploadedBy, owner, it.originalName, it.mimeType, bytes.size.toLong(), it.createdAt), null, bytes)
        }
    }
}

/** Project notes by "userId:clientAttachmentId", so a repeated upload answers the first one's file. */
class NoteUploads { val byClientId = mutableMapOf<String, String>() }

/** The JSON the app reads as ProjectFile, TaskAttachment or ProjectReportPhoto. */
fun StoredFile.json(vararg extra: Pair<String, Any?>): Map<String, Any?> = mapOf(
    "id" to attachment.id, "originalName" to attachment.originalName, "mimeType" to attachment.mimeType,
    "sizeBytes" to attachment.sizeBytes, "entityType" to entityType, "entityId" to entityId, "createdAt" to attachment.createdAt,
    "capturedAt" to capturedAt, "thumbnailUrl" to if (attachment.mimeType.startsWith("image/")) "attachments/${attachment.id}/thumbnail" else null,
) + extra

/** Who may see or add a project's (or its notes') files and a task's files: the people of its project. */
fun Call.requireAttachmentAccess(entityType: String, entityId: String) {
    val me = user()
    val visible = state.visibleProjects(me).map { it.id }
    when (entityType) {
        "PROJECT", "PROJECT_NOTE" -> if (entityId !in visible) fail(403, "FORBIDDEN", "Brak dostępu do plików tego projektu.")
        "TASK" -> {
            val task = state.task(entityId) ?: fail(404, "TASK_NOT_FOUND", "Nie znaleziono zadania.")
            if (task.projectId !in visible && task !in state.tasksOf(me.id)) fail(403, "FORBIDDEN", "Brak dostępu do plików tego zadania.")
        }
    }
}

fun Router.attachmentRoutes() {
    get("attachments") {
        val type = query["entityType"] ?: fail(400, "BAD_REQUEST", "Brak entityType.")
        val id = query["entityId"] ?: fail(400, "BAD_REQUEST", "Brak entityId.")
        requireAttachmentAccess(type, id)
        respond(state.files.values.filter { it.entityType == type && it.entityId == id }.map { it.json() })
    }
    upload("PROJECT_NOTE") {
        val projectId = query["entityId"] ?: fail(400, "BAD_REQUEST", "Brak entityId.")
        requireAttachmentAccess("PROJECT_NOTE", projectId)
        val me = user()
        val key = query["clientAttachmentId"]?.let { "${me.id}:$it" }
        val uploads = state.area { NoteUploads() }
        key?.let { uploads.byClientId[it] }?.let { state.files[it] }?.let { return@upload respond(it.attachment, 200) }
        val (name, mime, bytes) = filePart()
        if (bytes.isEmpty()) fail(400, "EMPTY_FILE", "Plik jest pusty.")
        val attachment = ReportAttachmentResponse(state.newId("at"), me.id, me.displayName, name, mime, bytes.size.toLong(), Instant.now().truncatedTo(ChronoUnit.SECONDS).toString())
        state.files[attachment.id] = StoredFile("PROJECT_NOTE", projectId, attachment, null, bytes)
        key?.let { uploads.byClientId[it] = attachment.id }
        respond(attachment, 201)
    }
    get("attachments/{id}/thumbnail") {
        val file = state.files[param("id")] ?: fail(404, "ATTACHMENT_NOT_FOUND", "Nie znaleziono pliku.")
        requireAttachmentAccess(file.entityType, file.entityId)
        val image = file.takeIf { it.attachment.mimeType.startsWith("image/") }?.let { runCatching { ImageIO.read(it.bytes.inputStream()) }.getOrNull() }
            ?: fail(404, "THUMBNAIL_NOT_AVAILABLE", "Miniatura niedostępna.")
        val scale = minOf(1.0, 320.0 / maxOf(image.width, image.height))
        val thumbnail = BufferedImage(maxOf(1, (image.width * scale).toInt()), maxOf(1, (image.height * scale).toInt()), BufferedImage.TYPE_INT_RGB)
        thumbnail.createGraphics().apply { drawImage(image, 0, 0, thumbnail.width, thumbnail.height, null); dispose() }
        respondBytes(ByteArrayOutputStream().also { ImageIO.write(thumbnail, "png", it) }.toByteArray(), "image/png")
    }
    // The photos of the project's work reports, each dated by when it was taken, else by its report.
    get("attachments/project/{projectId}/photos") {
        val projectId = param("projectId")
        requireAttachmentAccess("PROJECT", projectId)
        val reports = state.reports.filter { it.projectId == projectId }.associateBy { it.id }
        respond(state.files.values.filter { it.entityType == "WORK_REPORT" && it.entityId in reports && it.attachment.mimeType.startsWith("image/") }.map { photo ->
            val report = reports.getValue(photo.entityId)
            val captured = photo.capturedAt?.let { runCatching { state.dayOf(it) }.getOrNull() }
            photo.json(
                "photoDate" to (captured ?: report.dateFrom?.take(10) ?: state.dayOf(report.createdAt)).toString(),
                "dateSource" to if (captured != null) "CAPTURED_AT" else "REPORT_DATE",
            )
        })
    }
}
