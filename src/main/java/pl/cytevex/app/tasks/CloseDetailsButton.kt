/*
 * Composable wrapper that draws a Material 3 TextButton and calls closeDetails on every click,
 * with a shared composable as its label.
 */
package pl.cytevex.app.tasks

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

internal class CloseDetailsButton(val closeDetails: () -> Unit) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = closeDetails, content = `ComposableSingletons$TasksScreenKt`.`lambda-5`)
    }
}
