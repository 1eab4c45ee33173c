/*
 * Stores edited from-date text, keeping at most its first 10 characters; shorter input stays
 * whole.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState

internal class FromDateChangedAction(
    private val fromDelegate: MutableState<String>,
) : (String) -> Unit {

    override fun invoke(it: String) {
        fromDelegate.value = it.take(10)
    }

}
