/*
 * Shows one activity message as a lazy-list item in small red text, using the string exactly as
 * given at construction.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import pl.cytevex.app.core.design.PidgeyColors

@Suppress("UNUSED_PARAMETER")
internal class ActivityMessageItem(
    private val message: String,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Text(message, color = PidgeyColors.red, fontSize = 12.sp)
    }
}
