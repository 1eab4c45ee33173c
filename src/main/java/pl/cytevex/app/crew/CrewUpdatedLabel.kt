/*
 * Lazy-list item that shows when the crew data was last updated, formatted by crewTime with the
 * state's timezone id.
 */
package pl.cytevex.app.crew

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class CrewUpdatedLabel(
    private val state: State<CrewUiState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // When updatedAt is null, crewTime is never called and the label shows "Brak danych"
        // instead of a time.
        val dataTime = state.value.updatedAt?.let { crewTime(it, state.value.timezoneId) } ?: "Brak danych"
        Text("Dane czasu: $dataTime · pracownicy bez brygadzisty", modifier = Modifier.padding(horizontal = 16.dp), color = crewMuted, fontSize = 11.sp)
    }
}
