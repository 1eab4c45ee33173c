/*
 * Click handler that calls onNavigate with the fixed "projects" route string.
 */
package pl.cytevex.app.more

internal class OpenProjectsAction(
    private val onNavigate: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onNavigate("projects")
    }
}
