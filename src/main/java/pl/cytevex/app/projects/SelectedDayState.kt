/*
 * Factory giving a fresh Compose state for the chosen day, starting at null.
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object SelectedDayState : () -> MutableState<String?> {
    override fun invoke(): MutableState<String?> = mutableStateOf<String?>(null)
}
