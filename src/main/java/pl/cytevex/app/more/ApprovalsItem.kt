/*
 * Renders a lazy-list entry through Module whose subtitle comes from the pending-report count in
 * MoreUiState; clicking sends the "approvals" route.
 */
package pl.cytevex.app.more

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Assignment
import androidx.compose.runtime.Composable

internal class ApprovalsItem(
    private val state: MoreUiState,
    private val onNavigate: (String) -> Unit,
) {
    @Composable
    fun LazyItemScope.Render() {
        Module(
            "Raporty do zatwierdzenia",
            state.reportsAwaitingApproval?.let { "$it oczekuje na Twoją decyzję" }
                ?: "Status chwilowo niedostępny",
            Icons.AutoMirrored.Outlined.Assignment,
            OpenApprovalsAction(onNavigate),
        )
    }
}
