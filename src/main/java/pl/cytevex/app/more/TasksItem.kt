/*
 * Builds one lazy-list entry whose click passes the "task-management" route to the navigation
 * callback supplied by its creator.
 */
package pl.cytevex.app.more

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FactCheck
import androidx.compose.runtime.Composable

internal class TasksItem(private val onNavigate: (String) -> Unit) {
    /**
     * The hyphenated route is passed to onNavigate unchanged, at click time rather than during
     * composition.
     */
    @Composable
    operator fun LazyItemScope.invoke() = Module(
        title = "Zadania brygady",
        subtitle = "Przydzielanie i postęp zadań",
        icon = Icons.Outlined.FactCheck,
        onClick = { onNavigate("task-management") },
    )
}
