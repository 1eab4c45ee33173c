/*
 * Builds a handler that clears the dialog state, then stores the given crew in selectedCrew.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.runtime.MutableState
import pl.cytevex.app.network.ManagerCrewSummary

internal fun rememberSelectCrewAndCloseDialog(
    crew: ManagerCrewSummary,
    dialog: MutableState<String?>,
    selectedCrew: MutableState<ManagerCrewSummary?>,
) = {
    dialog.value = null
    selectedCrew.value = crew
}
