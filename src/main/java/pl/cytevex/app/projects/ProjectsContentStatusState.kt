/*
 * Each call creates a new Compose state holder starting at "all".
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal val ProjectsContentStatusState: () -> MutableState<String> = {
    mutableStateOf("all")
}
