package pl.cytevex.app.more

import androidx.compose.runtime.MutableState

/**
 * Returns a click handler that sets the showProjects flag to true.
 */
internal fun showProjectsAfterHours(showProjects: MutableState<Boolean>): () -> Unit = {
    showProjects.value = true
}
