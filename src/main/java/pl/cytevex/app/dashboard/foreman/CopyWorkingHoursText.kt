/*
 * Returns a copy of the form with only the working hours text replaced by value.
 */
package pl.cytevex.app.dashboard.foreman

internal class CopyWorkingHoursText(
    private val value: String
) : (ForemanTaskForm) -> ForemanTaskForm {
    override fun invoke(form: ForemanTaskForm): ForemanTaskForm = form.copy(workingHoursText = value)
}
