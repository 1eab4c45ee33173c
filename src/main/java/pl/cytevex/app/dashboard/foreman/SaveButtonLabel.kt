/*
 * Renders the save button text, showing the saving label first, otherwise picking the add or
 * save-changes label by form id.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class SaveButtonLabel(
    private val saving: Boolean,
    private val form: ForemanTaskForm
) {
    @Composable
    operator fun invoke(rowScope: RowScope) = Text(
        text = if (saving) {
            "ZAPISYWANIE…"
        } else if (form.id == null) {
            "DODAJ ZADANIE"
        } else {
            "ZAPISZ ZMIANY"
        }
    )
}
