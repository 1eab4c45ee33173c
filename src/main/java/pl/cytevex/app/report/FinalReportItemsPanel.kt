/*
 * Renders an editable list of counted report items, each with a description, a quantity and a
 * unit, inside a caller's column, and sends every edit out through callbacks instead of changing
 * the list itself. The add buttons set the shared focusAddedItem flag and then call onAddItem.
 * When the list grows, the last row's effect scrolls, focuses that row and clears the flag.
 * Pressing delete removes blank rows at once, while other rows have their index written into
 * pendingRemoval. Per-row validation messages appear only once attempted is true, and a note shows
 * while removedItem holds a value.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package pl.cytevex.app.report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.outlined.FormatListBulleted
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

/**
 * Keeps no list state of its own because items is a read-only val, so the rows only change when a
 * new panel is built with an updated list; the MutableState parameters are shared with whoever
 * created the panel.
 */
internal class FinalReportItemsPanel(
    private val items: List<ReportMeasuredItem>,
    private val itemTarget: BringIntoViewRequester,
    private val focusAddedItem: MutableState<Boolean>,
    private val attempted: Boolean,
    private val busy: Boolean,
    private val onItem: (Int, ReportMeasuredItem) -> Unit,
    private val onRemoveItem: (Int) -> Unit,
    private val onAddItem: () -> Unit,
    private val pendingRemoval: MutableState<Int?>,
    private val removedItem: MutableState<ReportMeasuredItem?>,
) {
    /**
     * Runs the body with columnScope as receiver, so the heading and rows are emitted straight
     * into the caller's column.
     */
    @Composable
    fun invoke(
        columnScope: ColumnScope,
    ) = columnScope.run {
        Heading(
            Icons.Outlined.FormatListBulleted,
            "Wykonane rzeczy policzalne",
            "Dodaj nazwę, ilość i jednostkę miary",
        )
        // Values remembered inside this loop are tied to the row's position, not to the item, so
        // after a removal each following row takes over the focus requester and menu state of the
        // slot it moves into.
        items.forEachIndexed { index, item ->
            val rowFocus = remember(index) { FocusRequester() }
            // Moves focus to a freshly added last row.
            LaunchedEffect(items.size) {
                // Every row's effect restarts when the item count changes, but only the last row
                // acts, and only after an add press set the flag. For example, going from 2 to 3
                // items, only index 2 passes this check.
                if (focusAddedItem.value && index == items.lastIndex) {
                    delay(40)
                    itemTarget.bringIntoView()
                    rowFocus.requestFocus()
                    // The flag is cleared only after focus is requested, so a later size change
                    // with no add press, such as a removal, does not move focus.
                    focusAddedItem.value = false
                }
            }
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text("${index + 1}.", color = Muted, fontSize = 13.sp)
                    OutlinedTextField(
                        item.description,
                        remember(onItem, index, item) { { value: String -> onItem(index, item.copy(description = value)) } },
                        Modifier
                            .weight(1f)
                            .focusRequester(rowFocus),
                        enabled = !busy,
                        textStyle = LocalTextStyle.current.copy(
                            fontSize = 14.sp,
                            lineHeight = 19.sp,
                        ),
                        placeholder = { Text("Opis", fontSize = 14.sp) },
                        maxLines = 3,
                        minLines = 1,
                        shape = Shape,
                        colors = fieldColors(),
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    OutlinedTextField(
                        item.quantity,
                        remember(onItem, index, item) { { value: String -> onItem(index, item.copy(quantity = value)) } },
                        Modifier.weight(1f),
                        enabled = !busy,
                        textStyle = LocalTextStyle.current.copy(fontSize = 14.sp),
                        label = { Text("Ilość", fontSize = 9.sp) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        singleLine = true,
                        shape = Shape,
                        colors = fieldColors(),
                    )
                    // Tracks whether this row's unit menu is open; the button sets it and the
                    // menu's dismiss handler and each choice clear it.
                    var expanded by remember { mutableStateOf(false) }
                    Box(Modifier.weight(1f).padding(top = 8.dp), contentAlignment = Alignment.TopStart) {
                        // The unit menu is positioned relative to this box.
                        OutlinedButton(
                            { expanded = true },
                            Modifier
                                .fillMaxWidth()
                                .heightIn(min = 56.dp),
                            enabled = !busy,
                            shape = Shape,
                            contentPadding = PaddingValues(4.dp),
                        ) {
                            Text(
                                item.unit,
                                Modifier.weight(1f),
                                fontSize = 13.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                            Icon(Icons.Filled.ArrowDropDown, null)
                        }
                        DropdownMenu(expanded, { expanded = false }) {
                            // Choosing a unit sends a copy of the item with only the unit
                            // replaced, then closes the menu.
                            reportMeasurementUnits.forEach { unit ->
                                DropdownMenuItem(
                                    { Text(unit, fontSize = 15.sp) },
                                    onClick = {
                                        onItem(index, item.copy(unit = unit))
                                        expanded = false
                                    },
                                )
                            }
                        }
                    }
                    IconButton(
                        {
                            // A row whose description and quantity are both blank is removed at
                            // once, whatever its unit. Otherwise only its index is stored, for
                            // example description "Kabel" with an empty quantity sets
                            // pendingRemoval to that row's index.
                            if (item.description.isBlank() && item.quantity.isBlank())
                                onRemoveItem(index)
                            else pendingRemoval.value = index
                        },
                        Modifier.size(48.dp),
                        enabled = !busy,
                    ) { Icon(Icons.Filled.Clear, "Usuń pozycję ${index + 1}") }
                    // The add button sits only on the last row and is disabled while busy or once
                    // there are 20 items, so with 20 rows no further row can be added here.
                    if (index == items.lastIndex) {
                        ReportAddIcon(
                            "Dodaj pozycję",
                            !busy && items.size < 20,
                            remember(onAddItem) {
                                {
                                    // The flag is set before onAddItem so it is already true when
                                    // the grown list recomposes and the new last row's effect
                                    // runs.
                                    focusAddedItem.value = true
                                    onAddItem()
                                }
                            },
                        )
                    }
                }
                // Each row is checked on its own by wrapping the item in a one-element list; a
                // non-null result is shown as that row's error.
                if (attempted) validateReportMeasuredItems(listOf(item))?.let { ErrorText(it) }
            }
        }
        // With no rows there is no last row to carry the add button, so this row supplies one; the
        // 20-item limit is not checked because the size is zero.
        if (items.isEmpty()) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "Brak pozycji",
                    Modifier.weight(1f),
                    color = Muted,
                    fontSize = 13.sp,
                )
                ReportAddIcon(
                    "Dodaj pozycję",
                    !busy,
                    remember(onAddItem) {
                        {
                            focusAddedItem.value = true
                            onAddItem()
                        }
                    },
                )
            }
        }
        // The note stays visible for as long as removedItem is non-null; this panel never clears
        // that state.
        if (removedItem.value != null) {
            Text("Pozycja usunięta", color = Muted, fontSize = 12.sp)
        }
    }
}
