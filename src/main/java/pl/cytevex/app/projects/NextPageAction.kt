/*
 * Callback that moves the shared page index forward by one per call.
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableIntState

internal class NextPageAction(
    private val page: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        page.intValue += 1
    }
}
