/*
 * Lists a defect's repair tasks under a bold heading. For each task it shows the name, repair
 * attempt number and status in muted text, followed by a full-width button. Pressing the button
 * passes the task's id to onTask through TaskClickAction. With no tasks, only the heading is
 * drawn.
 */
package pl.cytevex.app.defect

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import pl.cytevex.app.network.DefectResponse

internal class TaskListContent(
    private val defect: DefectResponse,
    private val onTask: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Text("Zadanie naprawcze", color = Color.White, fontWeight = FontWeight.Bold)
        defect.tasks.forEach { task ->
            Text(
                "${task.name} • próba ${task.repairAttempt} • ${task.status}",
                color = Muted,
            )
            // remember keyed on onTask and task keeps the same TaskClickAction across
            // recompositions until either key changes, so the Button keeps a stable onClick.
            Button(
                onClick = remember(onTask, task) { TaskClickAction(onTask, task) },
                modifier = Modifier.fillMaxWidth(),
                content = { Text("Otwórz zadanie") },
            )
        }
    }
}
