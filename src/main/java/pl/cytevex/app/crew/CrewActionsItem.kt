/*
 * Lays out four crew action buttons in a lazy list item as a grid of two or four columns, chosen
 * from the width divided by the font scale. Each button's look and behaviour come from its
 * position in the list and from whether the crew state has a crewId. Clicks call onPlan or write
 * into the caller-owned sheet and messageDraft states, which the caller reads to open a sheet.
 */
package pl.cytevex.app.crew

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.PersonAdd
import androidx.compose.material.icons.outlined.QrCodeScanner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.CrewActionsItem(
    state: State<CrewUiState>,
    onPlan: () -> Unit,
    sheet: MutableState<String?>,
    model: CrewViewModel,
    messageDraft: MutableState<String>,
) {
    BoxWithConstraints(Modifier.fillMaxWidth().padding(horizontal = 14.dp)) {
        // With large system font scaling the actions are laid out in two columns instead of four.
        val largeFont = maxWidth / LocalDensity.current.fontScale < 340.dp
        // For example, 400dp wide at font scale 1.3 gives about 308dp, below 340dp, so two
        // columns; at scale 1.0 it stays 400dp and four columns are used.
        val columns = if (largeFont) 2 else 4
        // The order matters: the click, enabled and detail logic all pick actions by their
        // position 0 to 3.
        val actions = listOf(
            Triple("Dodaj\npracownika", Icons.Outlined.PersonAdd, crewAmber),
            Triple("Skanuj\nobecność", Icons.Outlined.QrCodeScanner, crewBlue),
            Triple("Zaplanuj\nzadanie", Icons.Outlined.CalendarMonth, crewViolet),
            Triple("Wyślij\nwiadomość", Icons.Outlined.ChatBubbleOutline, crewViolet),
        )
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            actions.chunked(columns).forEachIndexed { rowIndex, rowActions ->
                Row(
                    Modifier.height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    rowActions.forEachIndexed { columnIndex, (title, icon, tint) ->
                        val index = rowIndex * columns + columnIndex
                        // Position 1 is never enabled but is always drawn as primary with an
                        // unavailable detail; the others are enabled and primary only when crewId
                        // is non-null.
                        CrewAction(
                            title = title,
                            icon = icon,
                            tint = tint,
                            modifier = Modifier.weight(1f).fillMaxHeight(),
                            enabled = state.value.crewId != null && index != 1,
                            primary = state.value.crewId != null || index == 1,
                            detail = if (index == 1) "Niedostępne" else null,
                            onClick = {
                                when (index) {
                                    // Position 2 calls onPlan and 3 opens the message sheet;
                                    // positions 0 and 1 fall to the else branch, which sets the
                                    // worker sheet.
                                    2 -> onPlan()
                                    3 -> {
                                        // The draft is cleared first so the message sheet opens
                                        // empty.
                                        messageDraft.value = ""
                                        sheet.value = "message"
                                    }
                                    else -> sheet.value = "worker"
                                }
                            },
                        )
                    }
                }
            }
        }
    }
}
