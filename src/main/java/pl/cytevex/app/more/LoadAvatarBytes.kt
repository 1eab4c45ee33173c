/*
 * Reads an attachment's whole content into bytes and closes the body afterwards; check throws if
 * the content is empty.
 */
package pl.cytevex.app.more

suspend fun MoreRepository.loadAvatarBytes(avatarId: String): ByteArray = api.attachmentContent(avatarId).required().use { body ->
        body.bytes().also { bytes -> check(bytes.isNotEmpty()) }
    }
