/*
 * Hides the menu with false first, then runs the open callback.
 */
package pl.cytevex.app.projects

private class DismissThenOpen(
    private val onMenu: (Boolean) -> Unit,
    private val onOpen: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onMenu(false)
        onOpen()
    }
}
