/*
 * Toggles one member's user id in the dialog's shared selection set each time it is invoked.
 */
package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState

internal class ChatCreateDialogPersonToggle(private val person: MobileChatMember, private val selectedState: MutableState<Set<String>>) : () -> Unit {
    override fun invoke() {
        // Toggles the person; new selections are capped at 100 members.
        selectedState.value = when {
            // Removal is checked first, so a selected member can still be deselected when the set
            // already holds 100 ids.
            person.userId in selectedState.value -> selectedState.value - person.userId
            selectedState.value.size >= 100 -> selectedState.value
            else -> selectedState.value + person.userId
        }
    }
}
