/*
 * Builds one reports entry whose wording depends on the foreman flag. For both roles, the click
 * navigates to "approvals".
 */
package pl.cytevex.app.more

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Assignment
import androidx.compose.runtime.Composable

/**
 * foreman is fixed at construction, so the texts change only when a new instance is created with
 * the other value.
 */
internal class ReportsItem(
    private val foreman: Boolean,
    private val onNavigate: (String) -> Unit,
) {
    /**
     * Title and subtitle test the same flag, so they always switch together.
     */
    @Composable
    operator fun LazyItemScope.invoke() = Module(
        title = if (foreman) "Akceptacja raportów" else "Moje Raporty",
        subtitle = if (foreman) "Raporty brygady oczekujące na decyzję" else "Czas pracy, postępy, podsumowania",
        icon = Icons.AutoMirrored.Outlined.Assignment,
        onClick = { onNavigate("approvals") },
    )
}
