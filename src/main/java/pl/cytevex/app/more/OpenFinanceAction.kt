/*
 * Click handler that calls onNavigate with the fixed "finance" route string.
 */
package pl.cytevex.app.more

internal class OpenFinanceAction(
    private val onNavigate: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onNavigate("finance")
    }
}
