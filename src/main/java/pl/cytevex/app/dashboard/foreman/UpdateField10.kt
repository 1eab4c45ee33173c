package pl.cytevex.app.dashboard.foreman

/**
 * The form is not touched here; update decides when the change applies.
 */
internal class UpdateField10(
    private val update: ((ForemanTaskForm) -> ForemanTaskForm) -> Unit
) : (String) -> Unit {
    override fun invoke(value: String) = update((::CopyField10).invoke(value))
}
