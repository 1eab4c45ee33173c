package pl.cytevex.app.report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.cytevex.app.data.ProjectWorkScope

/**
 * The RowScope receiver means this can only be called inside a Row. The text takes the full width
 * it is offered.
 */
@Composable
internal fun RowScope.ScopeNameText(scope: ProjectWorkScope) {
    Text(
        text = scope.name,
        modifier = Modifier.fillMaxWidth(),
    )
}
