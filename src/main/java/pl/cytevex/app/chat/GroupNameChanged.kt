/*
 * Stores edited group name text, cut to its first 180 characters, so a 200-character paste keeps
 * 180.
 */
package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState

internal class GroupNameChanged(
    private val name: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        name.value = text.take(180)
    }
}
