/*
 * Composable that shows the given ProjectWorkScope's name as a Text spanning the available width.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.cytevex.app.data.ProjectWorkScope

internal class ScopeNameText(private val scope: ProjectWorkScope) {
    @Composable
    operator fun invoke() {
        Text(
            text = scope.name,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
