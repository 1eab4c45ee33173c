/*
 * Creates a new Compose boolean state that starts false, a separate instance on each call.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ActivityProjectMenuOpenInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
