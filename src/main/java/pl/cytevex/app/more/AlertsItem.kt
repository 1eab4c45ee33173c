/*
 * Builds one lazy-list entry that hands the "alerts" route to a caller-supplied navigation
 * callback when clicked.
 */
package pl.cytevex.app.more

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ReportProblem
import androidx.compose.runtime.Composable

internal class AlertsItem(private val onNavigate: (String) -> Unit) {
    /**
     * As an extension invoke on LazyItemScope, it can only be called on an instance from inside a
     * lazy list item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() = Module(
        title = "Ryzyka i alerty",
        subtitle = "Zdarzenia wymagające uwagi",
        icon = Icons.Outlined.ReportProblem,
        onClick = { onNavigate("alerts") },
    )
}
