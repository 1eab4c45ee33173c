package pl.cytevex.app.tasks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The shared contents of the task screen's close and refresh buttons. */
internal object `ComposableSingletons$TasksScreenKt` {
    val `lambda-5`: @Composable RowScope.() -> Unit = { Text("Zamknij") }
    val `lambda-6`: @Composable RowScope.() -> Unit = { Text("Odśwież") }
}
