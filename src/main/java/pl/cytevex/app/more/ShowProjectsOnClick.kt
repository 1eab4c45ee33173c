package pl.cytevex.app.more

import androidx.compose.runtime.MutableState

/**
 * Returns a click handler that likewise sets the showProjects flag to true.
 */
internal fun showProjectsOnClick(showProjects: MutableState<Boolean>): () -> Unit = {
    showProjects.value = true
}
