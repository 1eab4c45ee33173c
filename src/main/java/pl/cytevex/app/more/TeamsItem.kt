/*
 * Renders the teams entry of a lazy list through Module. Clicking sets showTeamsState through
 * ShowTeamsAction instead of sending a navigation route.
 */
package pl.cytevex.app.more

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class TeamsItem(
    private val state: MoreUiState,
    private val showTeamsState: MutableState<Boolean>,
) {
    @Composable
    fun LazyItemScope.Render() {
        Module(
            "Zespoły projektowe",
            if (state.managerDashboardAvailable) "${state.managerCrews.size} przypisanych zespołów"
            else "Status chwilowo niedostępny",
            Icons.Outlined.Groups,
            ShowTeamsAction(showTeamsState),
        )
    }
}
