/*
 * When invoked, sends the same "projects" route as OpenProjectsAction through onNavigate.
 */
package pl.cytevex.app.more

internal class OpenProjectsShortcutAction(
    private val onNavigate: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onNavigate("projects")
    }
}
