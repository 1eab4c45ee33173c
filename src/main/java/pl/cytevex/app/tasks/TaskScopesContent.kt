/*
 * Lays out scope filter buttons as a grid, splitting the (id, label) pairs into rows of columns
 * items each. Each button compares its id with the current scope to pick its highlight, counts the
 * tasks in rows that taskInScope places in that scope given state.mine, and reports clicks through
 * onScope. All inputs come through the constructor and nothing is kept between calls, so new
 * counts or a new selection need fresh values.
 */
package pl.cytevex.app.tasks

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import pl.cytevex.app.network.ApiTask

internal class TaskScopesContent(
    private val options: List<Pair<String, String>>,
    private val columns: Int,
    private val scope: String,
    private val state: TasksUiState,
    private val rows: List<ApiTask>,
    private val onScope: (String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // columns must be positive, since chunked throws otherwise; with five options and
            // columns of 2 the rows hold 2, 2 and 1 buttons, and the lone last button, weighted
            // 1f, stretches across its whole row.
            options.chunked(columns).forEach { rowItems ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    rowItems.forEach { (id, label) ->
                        val selected = scope == id
                        // Only the mine scope can be disabled, and only when state.mineAvailable
                        // is false; every other id stays enabled.
                        val enabled = !(id == "mine" && !state.mineAvailable)
                        // Disabled scopes show a dash instead of a task count.
                        val count = if (enabled) {
                            // Each enabled button scans all of rows, so one pass costs options
                            // times rows checks.
                            rows.count { task -> taskInScope(task, id, state.mine) }.toString()
                        } else {
                            "—"
                        }
                        // Clicking the already selected scope still calls onScope with the same
                        // id, while a disabled button does not fire onClick.
                        OutlinedButton(
                            onClick = { onScope(id) },
                            enabled = enabled,
                            shape = RoundedCornerShape(10.dp),
                            modifier = Modifier
                                .weight(1f)
                                .heightIn(min = 36.dp),
                            colors = ButtonDefaults.outlinedButtonColors(
                                containerColor = if (selected) Amber.copy(alpha = .12f) else Panel,
                                contentColor = Color.White,
                            ),
                            border = BorderStroke(1.dp, if (selected) Amber else Line),
                            contentPadding = PaddingValues(horizontal = 6.dp, vertical = 4.dp),
                        ) {
                            TaskScopeButtonLabel(
                                columns = columns,
                                label = label,
                                selected = selected,
                                count = count,
                            )
                        }
                    }
                }
            }
        }
    }
}
