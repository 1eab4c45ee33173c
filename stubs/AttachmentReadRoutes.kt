// Stand-in for the backend's file download (minimal): GET attachments/{id} answers the bytes of an
// uploaded file kept in ReportArea.files (work-report photos, profile photos, chat attachments) to a
// signed-in user; GET attachments/{id}/thumbnail answers an image's bytes as its own thumbnail.
package pl.cytevex.app.stubs

fun Router.attachmentReadRoutes() {
    get("attachments/{id}") {
        val file = storedFile()
        respondBytes(file.bytes, file.attachment.mimeType)
    }
    get("attachments/{id}/thumbnail") {
        val file = storedFile()
        if (!file.attachment.mimeType.startsWith("image/")) fail(404, "NO_THUMBNAIL", "Ten plik nie ma miniatury.")
        respondBytes(file.bytes, file.attachment.mimeType)
    }
}

private fun Call.storedFile(): StoredFile {
    user()
    return state.area { ReportArea() }.files[param("id")] ?: fail(404, "ATTACHMENT_NOT_FOUND", "Nie znaleziono załącznika.")
}
