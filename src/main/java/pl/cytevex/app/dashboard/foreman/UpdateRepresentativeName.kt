package pl.cytevex.app.dashboard.foreman

/**
 * Wraps the new text in CopyRepresentativeName and hands it to update.
 */
internal class UpdateRepresentativeName(
    private val update: ((ForemanTaskForm) -> ForemanTaskForm) -> Unit
) : (String) -> Unit {
    override fun invoke(value: String) = update((::CopyRepresentativeName).invoke(value))
}
