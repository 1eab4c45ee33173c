/*
 * Click handler holding one fixed ManagerCrewSummary. Invoking it stores that crew in the shared
 * selection state and replaces any crew chosen before.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.runtime.MutableState
import pl.cytevex.app.network.ManagerCrewSummary

class SelectCrewOnClick(
    private val crew: ManagerCrewSummary,
    private val selectedCrew: MutableState<ManagerCrewSummary?>,
) : () -> Unit {
    override fun invoke() {
        selectedCrew.value = crew
    }
}
