// Stand-in for the backend's file download (minimal): GET attachments/{id} answers the bytes of an
// uploaded or seeded file kept in ReportArea.files (state.files: work-report photos, profile photos,
// chat attachments, project files and notes) to a signed-in user.
package pl.cytevex.app.stubs

fun Router.attachmentReadRoutes() {
    get("attachments/{id}") {
        user()
        val file = state.files[param("id")] ?: fail(404, "ATTACHMENT_NOT_FOUND", "Nie znaleziono załącznika.")
        respondBytes(file.bytes, file.attachment.mimeType)
    }
}
