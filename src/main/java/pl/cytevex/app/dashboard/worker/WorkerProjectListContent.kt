/*
 * Fills a lazy list with one full-width text button per work project option, labelled by
 * WorkerDashboardProjectOptionLabel. Each button's click handler is built from the view model,
 * that row's option, the report callback and the shared chooseNextProject state, so every row
 * reads and changes the same flag.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import pl.cytevex.app.worktime.WorkProjectOption

internal class WorkerProjectListContent(
    private val options: List<WorkProjectOption>,
    private val viewModel: WorkerDashboardViewModel,
    private val onNextProjectReport: (String?, String, String, Boolean) -> Unit,
    private val chooseNextProject: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(lazyColumn: LazyListScope) {
        // Rows are keyed through WorkProjectIdKey, which lets Compose keep each row's state when
        // the list changes.
        lazyColumn.items(options,
      key = WorkProjectIdKey) { option ->
          TextButton(
              onClick = WorkerDashboardNextProjectAction(viewModel, option, onNextProjectReport, chooseNextProject),
              modifier = Modifier.fillMaxWidth()) {
              WorkerDashboardProjectOptionLabel(option)
          }
      }
    }
}
