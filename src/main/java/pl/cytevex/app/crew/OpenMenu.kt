/*
 * Callable that opens the menu by setting the shared visibility flag.
 */
package pl.cytevex.app.crew

import androidx.compose.runtime.MutableState

internal class OpenMenu(
    private val menu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        menu.value = true
    }
}
