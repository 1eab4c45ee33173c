/*
 * Composable that renders one selector entry as the text that itemLabel produces for the held
 * item.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private class SelectorItemLabel(
    private val itemLabel: (Any?) -> String,
    private val item: Any?,
) {
    @Composable
    operator fun invoke() {
        Text(itemLabel(item))
    }
}
