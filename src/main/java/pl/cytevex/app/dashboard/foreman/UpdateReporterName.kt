package pl.cytevex.app.dashboard.foreman

/**
 * Wraps the new text in CopyReporterName and hands it to update.
 */
internal class UpdateReporterName(
    private val update: ((ForemanTaskForm) -> ForemanTaskForm) -> Unit
) : (String) -> Unit {
    override fun invoke(value: String) = update((::CopyReporterName).invoke(value))
}
