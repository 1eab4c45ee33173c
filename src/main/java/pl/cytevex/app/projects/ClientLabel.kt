/*
 * Shows the client name, or a fixed label when the client string is empty.
 */
package pl.cytevex.app.projects

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun ClientLabel(client: String) {
                Text(text = if (client.isEmpty()) "Wszyscy" else client)
}
