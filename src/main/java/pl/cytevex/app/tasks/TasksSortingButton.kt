/*
 * Shows a text button whose handler is remembered for the given sorting holder and sets the
 * sorting flag to false on each click.
 */
package pl.cytevex.app.tasks

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun TasksSortingButton(sorting: MutableState<Boolean>) {
    val onClick = remember(sorting) {
        TasksSortingButtonClick(sorting)
    }
    TextButton(onClick = onClick) {
        TasksSortingButtonLabel()
    }
}
