// Stand-in for the backend's profile photos: POST attachments with entityType EMPLOYEE_PROFILE and
// the signed-in user's own id stores the image with the other uploaded files (ReportArea.files) and
// makes it the user's avatar, which the dashboards name (DashboardUser.avatarAttachmentId).
package pl.cytevex.app.stubs

import pl.cytevex.app.network.ProfilePhotoAttachmentResponse
import pl.cytevex.app.network.ReportAttachmentResponse

/** Each user's avatar: user id -> attachment id. */
class ProfileArea {
    val avatars = mutableMapOf<String, String>()
}

fun Router.profileRoutes() {
    upload("EMPLOYEE_PROFILE") {
        val user = user()
        if (query["entityId"] != user.id) fail(403, "FORBIDDEN", "Możesz zmienić tylko własne zdjęcie profilowe.")
        val (name, mime, bytes) = filePart()
        if (!mime.startsWith("image/")) fail(422, "IMAGE_REQUIRED", "Zdjęcie profilowe musi być obrazem.")
        val attachment = ReportAttachmentResponse(state.newId("at"), user.id, user.displayName, name, mime, bytes.size.toLong(), now())
        state.area { ReportArea() }.files[attachment.id] = StoredFile("EMPLOYEE_PROFILE", user.id, attachment, null, bytes)
        state.area { ProfileArea() }.avatars[user.id] = attachment.id
        respond(ProfilePhotoAttachmentResponse(attachment.id, name, mime, bytes.size.toLong()), 201)
    }
}
