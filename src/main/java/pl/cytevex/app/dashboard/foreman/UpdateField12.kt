package pl.cytevex.app.dashboard.foreman

/**
 * Wraps the new text in CopyField12 and hands it to update.
 */
internal class UpdateField12(
    private val update: ((ForemanTaskForm) -> ForemanTaskForm) -> Unit
) : (String) -> Unit {
    override fun invoke(value: String) = update((::CopyField12).invoke(value))
}
