/*
 * Callable that closes the menu by clearing its shared visibility flag.
 */
package pl.cytevex.app.crew

import androidx.compose.runtime.MutableState

internal class CloseMenu(
    private val menu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        menu.value = false
    }
}
