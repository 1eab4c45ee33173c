/*
 * Creates a new Compose mutable Boolean state each time it is invoked, always starting at false.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class ChooseNextProjectStateInitializer : Function0<MutableState<Boolean>> {
    override operator fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
