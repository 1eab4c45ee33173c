/*
 * Each call creates a new Compose state holder starting at "name".
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal val ProjectsContentSortState: () -> MutableState<String> = {
    mutableStateOf("name")
}
