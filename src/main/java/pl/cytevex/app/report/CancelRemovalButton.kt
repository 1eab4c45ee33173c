/*
 * Shows a text button that cancels a pending removal by clearing the shared pending index.
 */
package pl.cytevex.app.report

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun CancelRemovalButton(pendingRemoval: MutableState<Int?>) {
    // Only the pending index is reset; the item list itself stays unchanged.
    TextButton({ pendingRemoval.value = null }, content = { Text("Wróć") })
}
