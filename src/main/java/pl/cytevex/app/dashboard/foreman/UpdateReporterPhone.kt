package pl.cytevex.app.dashboard.foreman

/**
 * Wraps the new text in CopyReporterPhone and hands it to update.
 */
internal class UpdateReporterPhone(
    private val update: ((ForemanTaskForm) -> ForemanTaskForm) -> Unit
) : (String) -> Unit {
    override fun invoke(value: String) = update((::CopyReporterPhone).invoke(value))
}
