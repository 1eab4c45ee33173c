/*
 * Zero-argument callback that closes the scope menu by setting its shared flag to false.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class CloseScopeMenu(private val scopeMenu: MutableState<Boolean>) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        scopeMenu.value = false
    }
}
