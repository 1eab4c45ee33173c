/*
 * Builds a lazy-list item showing the task scope selector, which writes each chosen scope back
 * into the shared `scopeState`, plus a caption for the "mine" scope.
 */
package pl.cytevex.app.tasks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import pl.cytevex.app.network.ApiTask

internal fun TasksScopesItem(
                rows: List<ApiTask>,
                state: TasksUiState,
                scopeState: MutableState<String>,
): @Composable LazyItemScope.() -> Unit = {
    TaskScopes(scopeState.value, rows, state) { selected ->
        scopeState.value = selected
    }
    if (scopeState.value == "mine") {
        // Shown only while the scope value is exactly "mine".
        Text(
            "Przypisane bezpośrednio do mnie",
            color = Secondary,
            fontSize = 12.sp,
        )
    }
}
