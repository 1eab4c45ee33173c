package pl.cytevex.app.more

/**
 * Opens "demand", the worker's supply screen, through the row's onNavigate callback.
 */
internal class MaterialsRequestOnClick(
    private val onNavigate: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onNavigate("demand")
    }
}
