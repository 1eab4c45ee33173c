/*
 * Renders one chip per chat member, by index, in a lazy list. Tapping a chip runs a member click
 * action built from the target member and two pieces of state it shares: the text field value and
 * the list of mentioned user ids.
 */
package pl.cytevex.app.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.TextFieldValue

internal class MemberChipItemContent(
    private val items: List<MobileChatMember>,
    private val text: MutableState<TextFieldValue>,
    private val mentionedUserIds: MutableState<List<String>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        val target = items[index]
        // The handler is rebuilt only when the text state or the target member changes. Otherwise
        // it is reused across recompositions.
        val onClick = remember(text, target) { MemberActionClick(target, text, mentionedUserIds) }
        AssistChip(
            onClick = onClick,
            label = { MemberChipLabel(target) },
            leadingIcon = { Icon(Icons.Default.Person, contentDescription = null) },
        )
    }
}
