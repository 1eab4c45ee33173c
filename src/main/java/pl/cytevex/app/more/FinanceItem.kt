/*
 * Renders a fixed lazy-list entry through Module, with constant texts and a wallet icon; clicking
 * sends the "finance" route through OpenFinanceAction.
 */
package pl.cytevex.app.more

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.runtime.Composable

internal class FinanceItem(
    private val onNavigate: (String) -> Unit,
) {
    @Composable
    fun LazyItemScope.Render() {
        // No MoreUiState is taken, so this entry never changes with loaded data.
        Module(
            "Finanse projektów",
            "Budżety i rozliczenia projektów",
            Icons.Outlined.AccountBalanceWallet,
            OpenFinanceAction(onNavigate),
        )
    }
}
