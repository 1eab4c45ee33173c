/*
 * When invoked, passes the bound project's id to the open callback.
 */
package pl.cytevex.app.projects

internal class OpenProjectAction(
    private val onOpen: (String) -> Unit,
    private val project: ProjectListItem,
) : Function0<Unit> {
    override fun invoke() {
        onOpen(project.id)
    }
}
