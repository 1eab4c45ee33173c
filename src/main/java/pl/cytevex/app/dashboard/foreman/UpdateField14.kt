package pl.cytevex.app.dashboard.foreman

/**
 * Wraps the new text in CopyField14 and hands it to update.
 */
internal class UpdateField14(
    private val update: ((ForemanTaskForm) -> ForemanTaskForm) -> Unit
) : (String) -> Unit {
    override fun invoke(value: String) = update((::CopyField14).invoke(value))
}
