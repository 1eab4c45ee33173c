// Stand-in for the backend's file store: attachments of any entity (PROJECT, PROJECT_NOTE, TASK,
// WORK_REPORT, …) held in one store in ApiState (`state.attachments`), seeded from seed.json's
// "attachments". Lists by entity, uploads (multipart, once per clientAttachmentId), downloads,
// image thumbnails and a project's report photos. Another area stores its uploads with
// `state.attachments.add(...)` and reads a multipart upload with `Call.uploadedFile()`.
package pl.cytevex.app.stubs

import java.io.ByteArrayOutputStream
import java.time.Instant
import java.util.Base64
import javax.imageio.ImageIO
import java.awt.image.BufferedImage

/** One attachment of seed.json; its bytes are given as base64. */
data class SeedAttachment(
    val id: String,
    val entityType: String,
    val entityId: String,
    val originalName: String,
    val mimeType: String,
    val uploadedBy: String?,
    val createdAt: String,
    val base64: String,
)

class StoredAttachment(
    val id: String,
    val entityType: String,
    val entityId: String,
    val originalName: String,
    val mimeType: String,
    val bytes: ByteArray,
    val uploadedBy: String?,
    val createdAt: String,
    val capturedAt: String? = null,
    val clientAttachmentId: String? = null,
) {
    /** The JSON the app reads as ProjectFile, TaskAttachment, ProjectReportPhoto or an upload's answer. */
    fun json(vararg extra: Pair<String, Any?>): Map<String, Any?> = mapOf(
        "id" to id, "originalName" to originalName, "mimeType" to mimeType, "sizeBytes" to bytes.size,
        "entityType" to entityType, "entityId" to entityId, "createdAt" to createdAt, "capturedAt" to capturedAt,
        "thumbnailUrl" to if (mimeType.startsWith("image/")) "attachments/$id/thumbnail" else null,
    ) + extra
}

class AttachmentStore(seed: List<SeedAttachment>) {
    val items: MutableList<StoredAttachment> = seed.map {
        StoredAttachment(it.id, it.entityType, it.entityId, it.originalName, it.mimeType, Base64.getDecoder().decode(it.base64), it.uploadedBy, it.createdAt)
    }.toMutableList()

    fun add(attachment: StoredAttachment): StoredAttachment = attachment.also { items += it }
    fun get(id: String): StoredAttachment? = items.firstOrNull { it.id == id }
    fun of(entityType: String, entityId: String): List<StoredAttachment> = items.filter { it.entityType == entityType && it.entityId == entityId }
}

val ApiState.attachments: AttachmentStore get() = area { AttachmentStore(seed.attachments) }

/** A file part of a multipart request: its form name, file name, type and bytes. */
class UploadedFile(val name: String, val filename: String, val mimeType: String, val bytes: ByteArray)

/** The first file part of a `multipart/form-data` request; 400 when there is none. */
fun Call.uploadedFile(): UploadedFile {
    val boundary = contentType?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() }
        ?: fail(400, "BAD_REQUEST", "Oczekiwano pliku (multipart/form-data).")
    val body = requestBytes
    val delimiter = "--$boundary".toByteArray()
    var start = indexOf(body, delimiter, 0)
    while (start >= 0) {
        val headersStart = start + delimiter.size + 2
        val headersEnd = indexOf(body, "\r\n\r\n".toByteArray(), headersStart).takeIf { it >= 0 } ?: break
        val next = indexOf(body, "\r\n--$boundary".toByteArray(), headersEnd).takeIf { it >= 0 } ?: break
        val headers = String(body, headersStart, headersEnd - headersStart, Charsets.UTF_8).lines()
        val disposition = headers.firstOrNull { it.startsWith("Content-Disposition", true) }.orEmpty()
        val filename = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
        if (filename != null) {
            val type = headers.firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim() ?: "application/octet-stream"
            val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1).orEmpty()
            return UploadedFile(name, filename, type, body.copyOfRange(headersEnd + 4, next))
        }
        start = next + 2
    }
    fail(400, "BAD_REQUEST", "Brak pliku w żądaniu.")
}

private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
    outer@ for (i in from..data.size - pattern.size) {
        for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
        return i
    }
    return -1
}

/** Who may see or add files of an entity: a project's (or its notes') people, a task's project's people. */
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
        respond(state.attachments.of(type, id).map { it.json() })
    }
    post("attachments") {
        val type = query["entityType"] ?: fail(400, "BAD_REQUEST", "Brak entityType.")
        val id = query["entityId"] ?: fail(400, "BAD_REQUEST", "Brak entityId.")
        requireAttachmentAccess(type, id)
        val me = user()
        val clientId = query["clientAttachmentId"]
        // A repeated upload with the same client id answers the file stored the first time.
        val earlier = clientId?.let { key -> state.attachments.items.firstOrNull { it.clientAttachmentId == key && it.uploadedBy == me.id } }
        if (earlier != null) return@post respond(earlier.json(), 200)
        val file = uploadedFile()
        if (file.bytes.isEmpty()) fail(400, "EMPTY_FILE", "Plik jest pusty.")
        val stored = state.attachments.add(
            StoredAttachment(state.newId("a"), type, id, file.filename, file.mimeType, file.bytes, me.id, Instant.now().toString(), query["capturedAt"], clientId),
        )
        respond(stored.json(), 201)
    }
    get("attachments/{id}") {
        val attachment = state.attachments.get(param("id")) ?: fail(404, "ATTACHMENT_NOT_FOUND", "Nie znaleziono pliku.")
        requireAttachmentAccess(attachment.entityType, attachment.entityId)
        respondBytes(attachment.bytes, attachment.mimeType)
    }
    get("attachments/{id}/thumbnail") {
        val attachment = state.attachments.get(param("id")) ?: fail(404, "ATTACHMENT_NOT_FOUND", "Nie znaleziono pliku.")
        requireAttachmentAccess(attachment.entityType, attachment.entityId)
        val image = attachment.takeIf { it.mimeType.startsWith("image/") }?.let { runCatching { ImageIO.read(it.bytes.inputStream()) }.getOrNull() }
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
        respond(state.attachments.items.filter { it.entityType == "WORK_REPORT" && it.entityId in reports && it.mimeType.startsWith("image/") }.map { photo ->
            val report = reports.getValue(photo.entityId)
            val captured = photo.capturedAt?.let { runCatching { state.dayOf(it) }.getOrNull() }
            photo.json(
                "photoDate" to (captured ?: report.dateFrom?.take(10) ?: state.dayOf(report.createdAt)).toString(),
                "dateSource" to if (captured != null) "CAPTURED_AT" else "REPORT_DATE",
            )
        })
    }
}
