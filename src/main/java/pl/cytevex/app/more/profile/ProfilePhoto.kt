package pl.cytevex.app.more.profile

/**
 * A saved profile photo: the attachment that holds it and its bytes.
 */
class ProfilePhoto(val attachmentId: String, val bytes: ByteArray)

/**
 * Starts idle with no photo; a fresh state after a save holds the new photo.
 */
data class ProfilePhotoState(
    val photo: ProfilePhoto? = null,
    val busy: Boolean = false,
    val error: String? = null,
)
