package pl.cytevex.app.dashboard.foreman

/**
 * Wraps the new text in CopyRepresentativePhone and hands it to update.
 */
internal class UpdateRepresentativePhone(
    private val update: ((ForemanTaskForm) -> ForemanTaskForm) -> Unit
) : (String) -> Unit {
    override fun invoke(value: String) = update((::CopyRepresentativePhone).invoke(value))
}
