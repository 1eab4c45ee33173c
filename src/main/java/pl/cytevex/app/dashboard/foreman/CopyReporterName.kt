/*
 * Returns a copy of the form with only the reporter name replaced.
 */
package pl.cytevex.app.dashboard.foreman

internal class CopyReporterName(
    private val value: String
) : (ForemanTaskForm) -> ForemanTaskForm {
    override fun invoke(form: ForemanTaskForm): ForemanTaskForm = form.copy(reporterName = value)
}
