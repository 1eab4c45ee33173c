package pl.cytevex.app.more

import androidx.compose.runtime.MutableState

/**
 * Returns a click handler that sets the showTeams flag to true.
 */
internal fun showTeamsOnClick(showTeams: MutableState<Boolean>): () -> Unit = {
    showTeams.value = true
}
