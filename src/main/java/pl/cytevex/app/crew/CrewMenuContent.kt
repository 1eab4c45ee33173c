/*
 * Dropdown entries for the crew menu: the first closes the menu and asks the model to refresh, and
 * the second closes it and sets the shared sheet state to "info".
 */
package pl.cytevex.app.crew

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class CrewMenuContent(
    private val sheet: MutableState<String?>,
    private val model: CrewViewModel,
    private val menu: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        DropdownMenuItem({ Text("Odśwież dane") }, { menu.value = false; model.refresh() })
        // The click lambda is remembered keyed on sheet, so it is rebuilt only when a different
        // sheet state object arrives.
        DropdownMenuItem({ Text("Informacje o ekipie") }, remember(sheet) { { menu.value = false; sheet.value = "info" } })
    }
}
