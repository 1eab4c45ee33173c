/*
 * Renders the attendance card as a lazy list item; tapping it opens the attendance sheet by
 * writing its name into shared sheet state.
 */
package pl.cytevex.app.crew

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class CrewScreenAttendanceItem(
    private val sheet: MutableState<String?>,
    private val state: State<CrewUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading the value during composition makes this item recompose when the state changes.
        val state = state.value
        AttendanceCard(
            state = state,
            modifier = Modifier.padding(horizontal = 14.dp),
            onOpen = { sheet.value = "attendance" },
        )
    }
}
