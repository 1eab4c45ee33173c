/*
 * Composable wrapper that draws a Material 3 TextButton and calls onRefresh on each click, with a
 * shared composable as its label.
 */
package pl.cytevex.app.tasks

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

internal class RefreshButton(val onRefresh: () -> Unit) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = onRefresh, content = `ComposableSingletons$TasksScreenKt`.`lambda-6`)
    }
}
