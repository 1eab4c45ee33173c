/*
 * Stores edited until-date text, keeping at most its first 10 characters; shorter input stays
 * whole.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState

internal class UntilDateChangedAction(
    private val untilDelegate: MutableState<String>,
) : (String) -> Unit {

    override fun invoke(it: String) {
        untilDelegate.value = it.take(10)
    }

}
