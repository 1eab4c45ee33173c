/*
 * Click handler that calls onNavigate with the fixed "approvals" route string.
 */
package pl.cytevex.app.more

internal class OpenApprovalsAction(
    private val onNavigate: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onNavigate("approvals")
    }
}
