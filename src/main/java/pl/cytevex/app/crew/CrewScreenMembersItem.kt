/*
 * Renders the members section title as a lazy list item; its action opens the members sheet
 * through shared sheet state.
 */
package pl.cytevex.app.crew

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class CrewScreenMembersItem(
    private val sheet: MutableState<String?>,
    private val state: State<CrewUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        CrewSectionTitle(
            title = "Pracownicy brygady",
            actionLabel = if (state.value.crewId != null) {
                "Wszyscy (${state.value.memberCount})"
            } else {
                "Wszyscy"
            },
            onAction = { sheet.value = "members" },
        )
    }
}
