/*
 * Bound to one type string; invoking writes it into the shared type state, replacing the previous
 * value.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState

internal class SelectTypeAction(
    private val item: String,
    private val typeDelegate: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        typeDelegate.value = item
    }

}
