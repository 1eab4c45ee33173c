/*
 * Shows the reason length against 500, such as "42/500", and recomposes when the reason state
 * changes.
 */
package pl.cytevex.app

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

object ReasonCounter {
    @Composable
    operator fun invoke(reason: MutableState<String>) {
        Text("${reason.value.length}/500")
    }
}
