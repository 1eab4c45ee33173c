package pl.cytevex.app.dashboard.foreman

/**
 * Wraps the new text in CopyField11 and hands it to update.
 */
internal class UpdateField11(
    private val update: ((ForemanTaskForm) -> ForemanTaskForm) -> Unit
) : (String) -> Unit {
    override fun invoke(value: String) = update((::CopyField11).invoke(value))
}
