/*
 * Renders one row of the chat list: an optional unread divider, an optional date header and then
 * the message bubble, in that order. Each composition reads the current chat state, so changes to
 * the query, unread count, thumbnails or settings appear on recomposition. The bubble's callbacks
 * send replies, reactions and attachment opening to the view model, and one callback marks this
 * message as the reaction target.
 */
package pl.cytevex.app.chat

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Content for one row of the message list. index indexes both items and visibleMessages, so the two
 * lists must hold the same messages in the same order.
 */
internal class MobileMessageItemLambda(
    private val items: List<MobileChatMessage>,
    private val visibleMessages: List<MobileChatMessage>,
    private val state: State<MobileChatState>,
    private val viewModel: ChatViewModel,
    private val reactionTarget: MutableState<MobileChatMessage?>,
    private val context: Context,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // items supplies the message for this row, while visibleMessages is used only for the
        // divider position and the previous message's day.
        val message = items[index]
        // Divider above the first message that was unread when the conversation was opened
        if (state.value.messageQuery.isBlank() &&
            state.value.unreadAtOpen > 0L &&
            index == (visibleMessages.size - state.value.unreadAtOpen.toInt()).coerceAtLeast(0)
        ) {
            // Example: with 20 visible messages and 5 unread at open, the divider sits above index
            // 15. With 30 unread, the position clamps to 0 and the divider sits above the first
            // row. No divider appears while a message query is entered.
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 7.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                HorizontalDivider(
                    modifier = Modifier.weight(1f),
                    color = ChatViolet.copy(alpha = 0.45f),
                )
                Text(
                    text = "  NOWE WIADOMO\u015aCI  ",
                    color = ChatViolet,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 13.sp,
                )
                HorizontalDivider(
                    modifier = Modifier.weight(1f),
                    color = ChatViolet.copy(alpha = 0.45f),
                )
            }
        }
        // Date header whenever the day changes between consecutive messages
        if (index == 0 || mobileDay(visibleMessages[index - 1].sentAt) != mobileDay(message.sentAt)) {
            // The first row always gets a header because there is no earlier message to compare
            // with.
            MobileDateSeparator(message.sentAt)
        }
        // Arguments are positional, so their order must match MobileMessageBubble's parameters.
        // The text scale is divided by 100, so a setting of 120 gives a factor of 1.2.
        MobileMessageBubble(
            message,
            state.value.thumbnails,
            state.value.userSettings.textScale / 100f,
            { viewModel.reply(message) },
            { emoji -> viewModel.react(message, emoji) },
            { reactionTarget.value = message },
            { attachment -> viewModel.openAttachment(context, attachment) },
        )
    }
}
