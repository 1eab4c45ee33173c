package pl.cytevex.app.tasks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// ---------- zadania ----------
internal fun TasksHeaderItem(
                unread: Boolean,
                onNotifications: () -> Unit,
                state: TasksUiState,
                onCreate: () -> Unit,
): @Composable LazyItemScope.() -> Unit = { TasksHeader(unread, onNotifications, state.canManage, onCreate) }
