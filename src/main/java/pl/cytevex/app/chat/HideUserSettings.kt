/*
 * Sets a shared MutableState flag to false; repeating the call changes nothing.
 */
package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState

internal class HideUserSettings(
    private val showUserSettings: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showUserSettings.value = false
    }
}
