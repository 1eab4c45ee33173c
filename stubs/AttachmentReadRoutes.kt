// Stand-in for the backend's file download (minimal): GET attachments/{id} answers the bytes of an
// uploaded file kept in ReportArea.files (work-report photos, profile photos) to a signed-in user.
package pl.cytevex.app.stubs

fun Router.attachmentReadRoutes() {
    get("attachments/{id}") {
        user()
        val file = state.area { ReportArea() }.files[param("id")] ?: fail(404, "ATTACHMENT_NOT_FOUND", "Nie znaleziono załącznika.")
        respondBytes(file.bytes, file.attachment.mimeType)
    }
}
