/*
 * Click handler that calls onNavigate with the fixed "tasks" route string.
 */
package pl.cytevex.app.more

internal class OpenTasksAction(
    private val onNavigate: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onNavigate("tasks")
    }
}
