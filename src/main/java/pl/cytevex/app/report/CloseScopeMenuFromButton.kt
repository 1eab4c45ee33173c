/*
 * Sets the shared scope-menu flag to false; ScopeMenuButton uses an instance of it as its cancel
 * click handler.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class CloseScopeMenuFromButton(private val scopeMenu: MutableState<Boolean>) :
    Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        scopeMenu.value = false
    }
}
