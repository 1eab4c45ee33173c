/*
 * Returns a copy of the form with only the rest days text replaced.
 */
package pl.cytevex.app.dashboard.foreman

internal class CopyRestDaysText(
    private val value: String
) : (ForemanTaskForm) -> ForemanTaskForm {
    override fun invoke(form: ForemanTaskForm): ForemanTaskForm = form.copy(restDaysText = value)
}
