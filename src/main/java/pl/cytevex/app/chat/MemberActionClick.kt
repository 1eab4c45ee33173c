package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Mentions a member: "@Name " replaces the "@…" being typed before the cursor (or goes in at the
 * cursor), the cursor moves past it, and the member's id joins the mentioned ids once.
 */
internal class MemberActionClick(
    private val member: MobileChatMember,
    private val text: MutableState<TextFieldValue>,
    private val mentionedUserIds: MutableState<List<String>>,
) : () -> Unit {
    override fun invoke() {
        val value = text.value
        val before = value.text.substring(0, value.selection.min)
        val start = before.lastIndexOf('@').takeIf { it >= 0 && before.substring(it).none(Char::isWhitespace) } ?: before.length
        val mention = "@${member.displayName} "
        text.value = TextFieldValue(value.text.substring(0, start) + mention + value.text.substring(value.selection.max), TextRange(start + mention.length))
        if (member.userId !in mentionedUserIds.value) mentionedUserIds.value = mentionedUserIds.value + member.userId
    }
}
