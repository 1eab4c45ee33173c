/*
 * Shows a project option's name as plain single Text inside a row; no other field of the option is
 * rendered.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import pl.cytevex.app.worktime.WorkProjectOption

@Composable
internal fun RowScope.WorkerDashboardProjectOptionLabel(option: WorkProjectOption) {
    Text(option.name)
}
