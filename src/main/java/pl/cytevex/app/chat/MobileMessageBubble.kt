package pl.cytevex.app.chat

import android.graphics.BitmapFactory
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import pl.cytevex.app.core.design.PidgeyColors

val ChatViolet = PidgeyColors.violet

private val dayFormat = DateTimeFormatter.ofPattern("d MMMM yyyy", Locale("pl"))
private val timeFormat = DateTimeFormatter.ofPattern("HH:mm")

private fun localTime(sentAt: String) = runCatching { Instant.parse(sentAt).atZone(ZoneId.systemDefault()) }.getOrNull()

/** The day a message was sent, as its date separator names it; an unreadable time gives "". */
fun mobileDay(sentAt: String): String {
    val day = localTime(sentAt)?.toLocalDate() ?: return ""
    return when (day) {
        LocalDate.now() -> "Dzisiaj"
        LocalDate.now().minusDays(1) -> "Wczoraj"
        else -> day.format(dayFormat)
    }
}

@Composable
fun MobileDateSeparator(sentAt: String) {
    Text(
        mobileDay(sentAt),
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        color = PidgeyColors.secondaryMuted,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = androidx.compose.ui.text.style.TextAlign.Center,
    )
}

@Composable
fun MemberChipLabel(member: MobileChatMember) {
    Text(member.displayName, maxLines = 1)
}

/**
 * One message: author, quoted reply, text, attachments, reactions and the send state. A tap opens
 * the message's actions, a long press replies to it, a reaction chip toggles that reaction.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
fun MobileMessageBubble(
    message: MobileChatMessage,
    thumbnails: Map<String, ByteArray>,
    textScale: Float,
    onReply: () -> Unit,
    onReact: (String) -> Unit,
    onMore: () -> Unit,
    onOpenAttachment: (MobileChatAttachment) -> Unit,
) {
    val shape = RoundedCornerShape(16.dp)
    val failed = message.localState == LocalMessageState.FAILED
    Column(
        Modifier.fillMaxWidth().padding(vertical = 3.dp),
        horizontalAlignment = if (message.own) Alignment.End else Alignment.Start,
    ) {
        Column(
            Modifier
                .widthIn(max = 290.dp)
                .clip(shape)
                .background(if (message.own) ChatViolet.copy(alpha = 0.26f) else PidgeyColors.surfaceBright)
                .border(1.dp, if (failed) PidgeyColors.red else PidgeyColors.stroke, shape)
                .combinedClickable(onClick = onMore, onLongClick = onReply)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            if (!message.own) Text(message.authorName, color = ChatViolet, fontSize = (11 * textScale).sp, fontWeight = FontWeight.Bold)
            message.replyTo?.let { reply ->
                Column(Modifier.clip(RoundedCornerShape(8.dp)).background(Color.Black.copy(alpha = 0.25f)).padding(6.dp)) {
                    Text(reply.authorName, color = PidgeyColors.muted, fontSize = (10 * textScale).sp, fontWeight = FontWeight.Bold)
                    Text(reply.body.ifBlank { "Wiadomość usunięta" }, color = PidgeyColors.muted, fontSize = (12 * textScale).sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
                }
            }
            Text(
                if (message.deleted) "Wiadomość usunięta" else message.body,
                color = if (message.deleted) PidgeyColors.secondaryMuted else Color.White,
                fontSize = (15 * textScale).sp,
                fontStyle = if (message.deleted) FontStyle.Italic else FontStyle.Normal,
            )
            message.attachments.forEach { attachment ->
                val bitmap = thumbnails[attachment.id]?.let { bytes ->
                    remember(bytes) { BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap() }
                }
                if (bitmap != null) {
                    Image(
                        bitmap, attachment.originalName,
                        Modifier.size(200.dp, 150.dp).clip(RoundedCornerShape(10.dp)).clickable { onOpenAttachment(attachment) },
                        contentScale = ContentScale.Crop,
                    )
                }
                Row(
                    Modifier.clip(RoundedCornerShape(8.dp)).clickable { onOpenAttachment(attachment) }.padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(if (attachment.image) Icons.Outlined.Image else Icons.Outlined.Description, null, Modifier.size(18.dp), tint = PidgeyColors.muted)
                    Text(
                        "${if (attachment.image) "Zdjęcie" else attachment.originalName} · ${(attachment.sizeBytes + 1023) / 1024} KB",
                        color = PidgeyColors.muted, fontSize = (12 * textScale).sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            if (message.reactions.isNotEmpty()) {
                FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    message.reactions.forEach { reaction ->
                        Text(
                            "${reaction.emoji} ${reaction.count}",
                            Modifier.clip(RoundedCornerShape(10.dp))
                                .background(if (reaction.reactedByMe) ChatViolet.copy(alpha = 0.45f) else Color.Black.copy(alpha = 0.3f))
                                .clickable { onReact(reaction.emoji) }
                                .padding(horizontal = 7.dp, vertical = 2.dp),
                            color = Color.White, fontSize = 12.sp,
                        )
                    }
                }
            }
            val status = when {
                message.localState == LocalMessageState.SENDING -> "Wysyłanie…"
                failed -> "Nie wysłano · dotknij, aby ponowić"
                message.own && message.readBy.isNotEmpty() -> "Przeczytano"
                message.own -> "Wysłano"
                else -> null
            }
            Text(
                listOfNotNull(localTime(message.sentAt)?.format(timeFormat), "edytowano".takeIf { message.editedAt != null && !message.deleted }, status).joinToString(" · "),
                color = if (failed) PidgeyColors.red else PidgeyColors.secondaryMuted,
                fontSize = 10.sp,
            )
        }
    }
}
