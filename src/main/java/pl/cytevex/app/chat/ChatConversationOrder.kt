/*
 * Orders worker chat conversations by type rank, last-message time, name and id, and maps each
 * conversation type to a short display label.
 */
package pl.cytevex.app.chat

import java.time.Instant

// Company chat first, then project chats, then the rest; within a group the newest last message comes first.
fun List<MobileChatConversation>.inWorkerChatOrder(): List<MobileChatConversation> =
    sortedWith(
        compareBy<MobileChatConversation> {
            // PROJECT_GROUP and DIRECT are not matched here, so they rank together with any other
            // type in the last group.
            when (it.type) {
                "GENERAL" -> 0
                "PROJECT" -> 1
                else -> 2
            }
        }
            .thenByDescending {
                // A missing or unparseable timestamp becomes Instant.MIN, so such conversations
                // fall behind all dated ones in their group.
                it.lastMessage?.sentAt
                    ?.let { sentAt -> runCatching { Instant.parse(sentAt) }.getOrNull() }
                    ?: Instant.MIN
            }
            .thenBy { it.name.lowercase() }
            .thenBy(MobileChatConversation::id)
    )

/**
 * Types other than the three listed use the project code, e.g. "A1 · PROJEKT", or "PROJEKT ·
 * PROJEKT" without a project.
 */
fun MobileChatConversation.categoryLabel(): String =
    when (type) {
        "GENERAL" -> "FIRMA"
        "PROJECT_GROUP" -> project?.let { "${it.code} · GRUPA" } ?: "GRUPA FIRMOWA"
        "DIRECT" -> "PRYWATNA"
        else -> "${project?.code ?: "PROJEKT"} · PROJEKT"
    }
