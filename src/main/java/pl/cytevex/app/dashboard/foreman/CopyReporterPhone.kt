/*
 * Returns a copy of the form with only the reporter phone replaced.
 */
package pl.cytevex.app.dashboard.foreman

internal class CopyReporterPhone(
    private val value: String
) : (ForemanTaskForm) -> ForemanTaskForm {
    override fun invoke(form: ForemanTaskForm): ForemanTaskForm = form.copy(reporterPhone = value)
}
