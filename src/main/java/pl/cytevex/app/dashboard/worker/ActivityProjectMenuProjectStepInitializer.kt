/*
 * Creates a new Compose boolean state that starts true, a separate instance on each call.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ActivityProjectMenuProjectStepInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
