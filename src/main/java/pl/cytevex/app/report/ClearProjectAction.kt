/*
 * Empties the shared project state when invoked, clearing any selected project.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState

internal class ClearProjectAction(
    private val projectDelegate: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        projectDelegate.value = ""
    }

}
