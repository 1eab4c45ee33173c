/*
 * Reads an attachment's full content by id and closes it afterwards; empty content fails the
 * check.
 */
package pl.cytevex.app.network

import pl.cytevex.app.more.MoreRepository

internal suspend fun MoreRepository.avatarBytes(avatarId: String): ByteArray {
    val bytes = required(api.attachmentContent(avatarId)).use { it.bytes() }
    check(bytes.isNotEmpty())
    return bytes
}
