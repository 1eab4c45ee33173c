/*
 * Hides the menu with false first, then runs the details callback.
 */
package pl.cytevex.app.projects

private class DismissThenDetails(
    private val onMenu: (Boolean) -> Unit,
    private val onDetails: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onMenu(false)
        onDetails()
    }
}
