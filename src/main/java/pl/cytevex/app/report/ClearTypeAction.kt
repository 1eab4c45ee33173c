/*
 * Empties the shared type state when invoked, clearing any selected type.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState

internal class ClearTypeAction(
    private val typeDelegate: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        typeDelegate.value = ""
    }

}
