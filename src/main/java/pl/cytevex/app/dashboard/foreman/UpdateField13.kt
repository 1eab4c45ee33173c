package pl.cytevex.app.dashboard.foreman

/**
 * Wraps the new text in CopyField13 and hands it to update.
 */
internal class UpdateField13(
    private val update: ((ForemanTaskForm) -> ForemanTaskForm) -> Unit
) : (String) -> Unit {
    override fun invoke(value: String) = update((::CopyField13).invoke(value))
}
